/*
 * Shows a list of trace items in a RecyclerView, one row per item, with a single placeholder row
 * when the list is empty. An empty list makes getItemCount report one row and getItemViewType
 * choose TYPE_EMPTY, so onCreateViewHolder inflates item_empty and onBindViewHolder gives it a
 * fixed message. Otherwise every position maps straight to the item at that index. That item's
 * time, date, action and location are written into a ButterKnife-bound holder, and the top row is
 * colored differently from the rest.
 */
package cn.prilalin.driver.adapter.carowner;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.bigdray.TraceItem;

import java.util.List;
import java.util.Locale;

public class TracesRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = LogHelper.makeLogTag(TracesRvAdapter.class);

    /**
     * Must not be null; its size alone decides both the row count and the view type.
     */
    private List<TraceItem> mDataSet;

    /**
     * View type codes returned by getItemViewType and tested again in onCreateViewHolder.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;

    public TracesRvAdapter(List<TraceItem> dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建一个新的view，添加到adapter中
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_EMPTY) {  //没有数据item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trace, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定数据到holder
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.getTvEmpty().setText("没有位置信息，请您稍后再试~");
        } else {
            // Positions index the list directly, since the data rows have no header offset.
            final TraceItem data = mDataSet.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Assumes updatedAt starts with a ten-character date, one separator and then HH:mm, so
            // characters 11 to 15 give the time and 0 to 9 the date. A string shorter than 16
            // characters makes this call throw.
            viewHolder.tvTime.setText(data.getUpdatedAt().substring(11, 16));
            viewHolder.tvDate.setText(data.getUpdatedAt().substring(0, 10));
            viewHolder.tvAction.setText(data.getDesc());
            // Puts the city in square brackets in front of the street, for example city A and
            // street B give 【A】B.
            viewHolder.tvLocation.setText(String.format(Locale.CHINA, "【%s】%s", data.getCity(), data.getStreet()));

            // Later rows are grayed. The first (latest) row gets the layout's color back, since its
            // holder may have been grayed for a later row.
            if (position != 0) {
                int color = ContextCompat.getColor(viewHolder.tvTime.getContext(), R.color.gray_content);
                viewHolder.tvTime.setTextColor(color);
                viewHolder.tvAction.setTextColor(color);
            } else {
                int color = ContextCompat.getColor(viewHolder.tvTime.getContext(), R.color.colorPrimary);
                viewHolder.tvTime.setTextColor(color);
                viewHolder.tvAction.setTextColor(color);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can show: 0 items give 1 and 3
        // items give 3.
        return mDataSet.size() > 0 ? mDataSet.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the list size and not on position, so every row has the same type.
        return mDataSet.size() == 0 ? TYPE_EMPTY :TYPE_DATA;
    }

    /**
     * The four views are package-private so the binder in the same package can assign them when
     * the constructor calls ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_action)
        TextView tvAction;
        @Bind(R.id.tv_location)
        TextView tvLocation;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Looks up its single text view by id once in the constructor and reuses it for every bind.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvEmpty;

        public EmptyViewHolder(View view) {
            super(view);

            //noinspection ConstantConditions
            tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        }

        public TextView getTvEmpty() {
            return tvEmpty;
        }
    }

}
