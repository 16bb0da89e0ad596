/*
 * Shows a list of ServiceItem entries as RecyclerView tiles. onCreateViewHolder inflates each tile
 * and fetches Volley's image loader, and onBindViewHolder fills the tile with the item's name, a
 * text colour chosen by position and an icon chosen by the exact name. A single click listener,
 * set through setOnItemClickLitener, is shared by every tile. Set it before rows are bound,
 * because rows bound earlier get no listener until they are bound again.
 */
package cn.prilalin.driver.adapter.station;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.model.ServiceItem;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class StationServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ServiceItem> services;
    ImageLoader mImageLoader;
    int[] bg = new int[]{
            R.drawable.ic_textbg,
            R.drawable.ic_textbg2,
            R.drawable.ic_textbg3,
            R.drawable.ic_textbg4,
            R.drawable.ic_textbg5
    };
    int[] color = new int[]{
            0xFF52A0C1,
            0xFF009688,
            0xFFF2A0F1,
            0xFF32A0C1,
            0xFF008000,
    };

    public StationServiceAdapter(List<ServiceItem> services) {
        this.services = services;
    }

    View.OnClickListener onClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_station_menu, parent, false);
        // This runs again for every new holder, and the binding code never reads it.
        mImageLoader = VolleySingleton.getInstance(parent.getContext()).getImageLoader();
        return new NavViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavViewHolder navHolder = (NavViewHolder) holder;
        navHolder.getTextView().setText(services.get(position).getName());
        // Colours cycle by position modulo 5. For example, position 7 uses index 2.
        navHolder.getTextView().setTextColor(color[position % 5] );

        String service = services.get(position).getName();
        // The name must exactly match one of five fixed service names. Any other name leaves the
        // icon from the layout, or from an earlier bind of a recycled holder.
        if (service.equals("大板托运")) {
            navHolder.getImageView().setImageResource(R.drawable.ic_home_bigdray);
        } else if (service.equals("小板速运")) {
            navHolder.getImageView().setImageResource(R.drawable.ic_home_express);
        } else if (service.equals("专线运输")) {
            navHolder.getImageView().setImageResource(R.drawable.ic_home_line);
        }else if (service.equals("市内提车")) {
            navHolder.getImageView().setImageResource(R.drawable.ic_home_drayage);
        }else if (service.equals("市内交车")) {
            navHolder.getImageView().setImageResource(R.drawable.ic_home_drayage_driver);
        }



        if (onClickListener != null) {
            // The service name is stored as a tag so the shared listener can find out which tile
            // was tapped through getTag.
            navHolder.getLinearLayout().setTag(service);
            navHolder.getLinearLayout().setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public void setOnItemClickLitener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Looks up the three child views by id once per holder, so binding does not search the view
     * tree again.
     */
    public static class NavViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvService;
        private final ImageView ivService;
        private final LinearLayout llService;

        public NavViewHolder(View v) {
            super(v);
            llService = (LinearLayout) v.findViewById(R.id.ll_service);
            tvService = (TextView) v.findViewById(R.id.tv_service);
            ivService = (ImageView) v.findViewById(R.id.iv_service);
        }

        public TextView getTextView() {
            return tvService;
        }

        public ImageView getImageView() {
            return ivService;
        }

        public LinearLayout getLinearLayout() {
            return llService;
        }


    }
}
