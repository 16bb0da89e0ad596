/*
 * Lists LineOrderItem orders in a RecyclerView, with one item_lineorder row per order, or a single
 * item_empty placeholder row when the list is empty. getItemCount and getItemViewType set that
 * shape, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills in the route,
 * number, charge, status and arrival time, and sets a click that opens LineorderDetailActivity
 * with the order.
 */
package cn.prilalin.driver.adapter.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.config.OrderStatus;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.line.LineOrderItem;
import cn.prilalin.driver.ui.line.LineorderDetailActivity;

import java.util.List;
import java.util.Locale;

public class LineOrderTransportingRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference from the caller and must not be null, because size() is called on it to
     * count and type the rows.
     */
    private List<LineOrderItem> mDataSet;
    private static final String TAG = LogHelper.makeLogTag(LineOrderTransportingRvAdapter.class);
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;

    public LineOrderTransportingRvAdapter(List<LineOrderItem> dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than TYPE_EMPTY is treated as a data row.
        if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_empty, viewGroup, false);
            holder = new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_lineorder, viewGroup, false);
            holder = new DataViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only EmptyViewHolder is special-cased; every other holder is cast to DataViewHolder,
        // which onCreateViewHolder guarantees.
        if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) viewHolder;
            emptyHolder.tvEmpty.setText("空空如也~");
        } else {
            DataViewHolder dataHolder = (DataViewHolder) viewHolder;
            final LineOrderItem data = mDataSet.get(position);
            final Context context = dataHolder.mView.getContext();
            // Re-set on each bind because recycled holders would otherwise keep a listener for the
            // order they showed before.
            dataHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, LineorderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the order as a Parcelable under the "order" key.
                    bundle.putParcelable("order", data);
                    it.putExtras(bundle);
                    context.startActivity(it);
                }
            });

            dataHolder.tvRoute.setText(data.getOrigin() + " — " + data.getDestination());
            dataHolder.tvOrderNo.setText(data.getOrderNo());
            // %d requires getCharge to return an integer type; any other type makes String.format
            // throw.
            dataHolder.tvCharge.setText(String.format(Locale.CHINA, "运费: %d元", data.getCharge()));
            int status = data.getStatus();
            dataHolder.tvStatus.setText(OrderStatus.getDesc(status));
            // Passes the first 16 characters of the arrival time as the argument of the
            // arrivaltime string resource. A value shorter than 16 characters makes substring
            // throw.
            dataHolder.tvArrivaltime.setText(context.getString(R.string.arrivaltime,data.getArrivaltime().substring(0, 16)));

        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row is shown; otherwise one row per
        // order.
        return mDataSet.size() > 0 ? mDataSet.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so a non-empty list never produces
        // an empty row.
        return mDataSet.size() == 0 ? TYPE_EMPTY : TYPE_DATA;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvEmpty;

        public EmptyViewHolder(View v) {
            super(v);
            // Plain findViewById lookup; tvEmpty is null if item_empty has no tv_empty.
            this.tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        }

        public TextView getTvEmpty() {
            return tvEmpty;
        }
    }

    /**
     * Package-private fields let the ViewBinder in this package assign them during
     * ButterKnife.bind in the constructor.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_no)
        TextView tvOrderNo;
        @Bind(R.id.tv_orderType)
        TextView tvOrderType;
        @Bind(R.id.tv_carinfo)
        TextView tvCarinfo;
        @Bind(R.id.tv_route)
        TextView tvRoute;
        @Bind(R.id.tv_charge)
        TextView tvCharge;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_arrivaltime)
        TextView tvArrivaltime;

        public final View mView;

        public DataViewHolder(View v) {
            super(v);
            mView = v;
            ButterKnife.bind(this, v);
        }
    }
}
