/*
 * Feeds an array of GPS fixes to a RecyclerView, one row per entry showing its gather time and
 * position. An empty array is shown as a single placeholder row instead: getItemCount reports one
 * item, getItemViewType marks it empty, onCreateViewHolder inflates the empty layout, and
 * onBindViewHolder fills it with a fixed message. The array is read directly in every count and
 * type check, so a null array throws there.
 */
package cn.prilalin.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.line.LocationGps;

/**
 * Adapter for recycler view holds the GPS locations.
 */
public class GpsesRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LogHelper.makeLogTag(GpsesRvAdapter.class);

    private LocationGps[] mDataSet;
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;


    public GpsesRvAdapter(LocationGps[] dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // TYPE_EMPTY only comes up when the data array is empty; every other type gets a GPS row
        // layout.
        if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_empty, viewGroup, false);
            holder = new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_gps, viewGroup, false);
            holder = new ViewHolder(v);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // This branches on the holder's class rather than on the position, because the placeholder
        // sits at position 0 but has no array entry to read.
        if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) viewHolder;
            emptyHolder.getTvEmpty().setText("没有位置信息，请您稍后再试~");
        } else {
            LocationGps data = mDataSet[position];
            ViewHolder vh = (ViewHolder) viewHolder;
            vh.tvTime.setText(" "+data.getGathertime());
            vh.tvLocation.setText(data.getPosition());
        }
    }

    @Override
    public int getItemCount() {
        // For example, three fixes give 3 rows, and zero fixes give 1 placeholder row.
        return mDataSet.length > 0 ? mDataSet.length : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the list holds either all data rows or the single
        // placeholder.
        return mDataSet.length == 0 ? TYPE_EMPTY : TYPE_DATA;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_location)
        TextView tvLocation;


        public ViewHolder(View v) {
            super(v);
            mView = v;
            // This fills tvTime and tvLocation from the item view through the ids in their
            // annotations.
            ButterKnife.bind(this, v);
        }

    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvEmpty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);

        }

        public TextView getTvEmpty() {
            return tvEmpty;
        }
    }
}
