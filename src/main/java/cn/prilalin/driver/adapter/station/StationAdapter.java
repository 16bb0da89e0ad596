/*
 * Fills a RecyclerView with stations. Each row shows the name, city, address and master contact,
 * plus one colored chip per service the station offers. A tap on a row goes to the listener passed
 * to setOnItemClickListener, and the row's tag holds its position. A tap on a chip calls
 * StationActivity.toActivity with that service's name and the station. An empty list yields one
 * placeholder row, through the same TYPE_EMPTY path in getItemCount, getItemViewType and
 * onCreateViewHolder.
 */
package cn.prilalin.driver.adapter.station;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.Station;
import cn.prilalin.driver.ui.station.StationActivity;

import java.util.List;
import java.util.Locale;

/**
 * Station adapter.
 */
public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = LogHelper.makeLogTag(StationAdapter.class);
    private List<Station> mDataSet;
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;
    private int mType;
    /**
     * This may be null, in which case chip taps do nothing.
     */
    private StationActivity mActivity;

    public StationAdapter(StationActivity activity,List<Station> dataSet) {
        mActivity = activity;
        mDataSet = dataSet;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType==TYPE_EMPTY) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
            holder = new EmptyViewHolder(v); // 创建一个 ViewHolder
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_station, viewGroup, false);
            holder = new DataViewHolder(v); // 创建一个 ViewHolder
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,  int position) {
        if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) viewHolder;
            emptyHolder.getTvEmpty().setText("空空如也~\n请您稍后再来看看");
        } else {
            DataViewHolder dataHolder = (DataViewHolder) viewHolder;
            final Station data = mDataSet.get(position);
            Context context = dataHolder.mView.getContext();
            // The tag carries the bound position, so one shared listener can tell rows apart.
            dataHolder.mView.setTag(position);
            // Every row gets the same listener instance; before setOnItemClickListener is called
            // it is null, and a tap does nothing.
            dataHolder.mView.setOnClickListener(onClickListener);
            dataHolder.tvStation.setText(data.getStation());
            dataHolder.tvCity.setText(data.getCity());
            dataHolder.tvAddress.setText(data.getAddress());
            // The master's name and phone are joined with a single space after the label.
            dataHolder.tvMaster.setText(String.format(Locale.CHINA, "站长: %s %s", data.getMaster(), data.getPhone()));

            // The service chips are rebuilt from scratch on each bind. Both rows are emptied and
            // the second is hidden before anything is added, also for a station without services.
            dataHolder.layoutInfo.removeAllViews();
            dataHolder.layoutInfo2.removeAllViews();
            dataHolder.layoutInfo2.setVisibility(View.GONE);
            if (data.getServices() != null) {
                LinearLayout layout = dataHolder.layoutInfo;
                // Chips for indexes 0 to 3 go into layoutInfo, and from index 4 on they go into
                // layoutInfo2, which is made visible at that point. For example, 6 services put 4
                // chips in the first row and 2 in the second.
                for (int i = 0; i < data.getServices().size(); i++) {
                    if (i > 3) {
                        layout = dataHolder.layoutInfo2;
                        layout.setVisibility(View.VISIBLE);
                    }
                    // The chip is inflated with a null parent, so addView gives it default layout
                    // params rather than any from its XML root.
                    View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_station_service, null);
                    TextView textView =(TextView) view.findViewById(R.id.tv_service);
                    textView.setText(data.getServices().get(i).getName());
                    // The name is stored in the tag so that the click handler reads it from the
                    // clicked view and not from the loop index.
                    textView.setTag(data.getServices().get(i).getName());
                    // Colors repeat every five chips: i = 5 uses color[0] and i = 7 uses color[2].
                    textView.setTextColor(dataHolder.color[i % 5]);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name=(String) v.getTag();
                            if (mActivity!=null){
                                // The station is the final data captured from this bind, so the
                                // chip passes the station it was built for.
                                mActivity.toActivity(name,data);
                            }
                        }
                    });
                    layout.addView(view);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return mDataSet.size()>0?mDataSet.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataSet.size()==0?TYPE_EMPTY:TYPE_DATA;
    }

    /**
     * This field is set only through setOnItemClickListener and is read on each bind.
     */
    View.OnClickListener onClickListener;
    public void setOnItemClickListener(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layoutInfo)
        LinearLayout layoutInfo;
        @Bind(R.id.layoutInfo2)
        LinearLayout layoutInfo2;
        @Bind(R.id.tv_station)
        TextView tvStation;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_master)
        TextView tvMaster;
        public final View mView;
        int[] bg = new int[]{
                R.drawable.ic_textbg,
                R.drawable.ic_textbg2,
                R.drawable.ic_textbg3,
                R.drawable.ic_textbg4,
                R.drawable.ic_textbg5,
        };
        /**
         * These five opaque ARGB chip text colors are picked with i % 5 in onBindViewHolder.
         */
        int[] color = new int[] {
                0xFF52A0C1,0xFF009688,0xFFF2A0F1,0xFF32A0C1, 0xFF008000,
        };

        public DataViewHolder(View v) {
            super(v);
            mView = v;
            ButterKnife.bind(this,v);
        }

    }

    /**
     * 项目为空的类
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * This view is resolved once with findViewById; the adapter sets its hint text on every
         * bind.
         */
        private final TextView tvEmpty;

        public EmptyViewHolder(View v) {
            super(v);
            tvEmpty = (TextView) v.findViewById(R.id.tv_empty);

        }

        public TextView getTvEmpty() {
            return tvEmpty;
        }
    }
}
