/*
 * Supplies a RecyclerView with a list of ExpressItem orders for the order and history screens, and
 * shows one placeholder row when the list is empty. The int from, fixed in the constructor, does
 * two things: it picks the placeholder text and it is forwarded to DrayageInfoActivity when a row
 * is tapped. getItemCount and getItemViewType both read the list size, so an empty list gives
 * exactly one TYPE_EMPTY row. Data rows show the order number, route, start date, distance, fee,
 * status and receiver.
 */
package cn.prilalin.driver.adapter.drayage;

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
import cn.prilalin.driver.model.express.ExpressItem;
import cn.prilalin.driver.ui.drayage.DrayageInfoActivity;

import java.util.List;
import java.util.Locale;

public class DrayageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LogHelper.makeLogTag(DrayageRvAdapter.class);

    private List<ExpressItem> mDataSet;
    /**
     * Compared against the DrayageInfoActivity FROM_ constants in both the placeholder branch and
     * the click handler.
     */
    int from;
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;


    /**
     * dataSet must not be null, since its size() is read for the row count and type; the reference
     * is stored, not copied.
     */
    public DrayageRvAdapter(List<ExpressItem> dataSet, int from) {
        mDataSet = dataSet;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // viewType comes from getItemViewType, so item_empty is inflated only for an empty list.
        if (viewType == TYPE_EMPTY) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_empty, viewGroup, false);
            holder = new EmptyViewHolder(v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_tcjc_order, viewGroup, false);
            holder = new DataViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            // Only FROM_DORDER gets the prompt to take orders; every other code gets the plain text.
            if (from == DrayageInfoActivity.FROM_DORDER) {
                holder.tvEmpty.setText("空空如也,快去接单吧");
            } else {
                holder.tvEmpty.setText("空空如也~");
            }
        } else {
            DataViewHolder holder = (DataViewHolder) viewHolder;
            // Indexing is valid because data rows exist only when the list has items, one row per
            // position.
            final ExpressItem data = mDataSet.get(position);
            final Context context = holder.mView.getContext();
            // Each bind sets a fresh listener that captures this row's order, replacing the one
            // left by a recycled holder.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent it = new Intent(context, DrayageInfoActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable("order", data);
                    it.putExtras(bundle);
                    // Only FROM_CPENDING, FROM_CHISTORY, FROM_DORDER and FROM_DHISTORY are forwarded. Any other value starts the activity
                    // with no "from" extra.
                    if (from == DrayageInfoActivity.FROM_DORDER) {
                        it.putExtra("from", DrayageInfoActivity.FROM_DORDER);
                    } else if (from == DrayageInfoActivity.FROM_DHISTORY) {
                        it.putExtra("from", DrayageInfoActivity.FROM_DHISTORY);
                    } else if (from == DrayageInfoActivity.FROM_CPENDING) {
                        it.putExtra("from", DrayageInfoActivity.FROM_CPENDING);
                    } else if (from == DrayageInfoActivity.FROM_CHISTORY) {
                        it.putExtra("from", DrayageInfoActivity.FROM_CHISTORY);
                    }
                    context.startActivity(it);
                }
            });
            holder.tvOrderNO.setText("单号: " + data.getOrder_no());
            holder.tvRouteFrom.setText("始发地: " + data.getOrigin());
            holder.tvRouteTo.setText("目的地: " + data.getDestination());
            // Keeps the first ten characters; a value shaped like yyyy-MM-dd HH:mm:ss shows only
            // yyyy-MM-dd. A shorter string throws StringIndexOutOfBoundsException, and null throws
            // NullPointerException.
            holder.tvSenddate.setText(data.getSendtime().substring(0, 10) + " 启运");
            // Locale.CHINA fixes '.' as the decimal separator; a distance of 12.3 shows as 里程:
            // 12.30公里. The fee line below uses the device default locale.
            holder.tvDistance.setText(String.format(Locale.CHINA, "里程: %.2f公里", data.getDistance()));
            holder.tvMarketprice.setText(String.format("运费:%.2f元", data.getCharge()));
            int status = data.getStatus();
            holder.tvStatus.setText(OrderStatus.getDesc(status));
            // Name and phone are joined with no separator between them.
            holder.tvReceiver.setText("收车人:" + data.getReceiver_name()
                    + data.getReceiver_phone());
        }
    }


    @Override
    public int getItemCount() {
        // Never returns zero: 0 items give the single placeholder row, and n items give n.
        return mDataSet.size() > 0 ?  mDataSet.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The result ignores position; the type depends only on whether the list is empty.
        return mDataSet.size() == 0 ? TYPE_EMPTY : TYPE_DATA;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found with findViewById in the constructor, not with ButterKnife.
         */
        private final TextView tvEmpty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
        }

        public TextView getTvEmpty() {
            return tvEmpty;
        }
    }

    /**
     * The class and its fields are package-private so the binder in this package can assign the
     * fields.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_no)
        TextView tvOrderNO;
        @Bind(R.id.tv_route_from)
        TextView tvRouteFrom;
        @Bind(R.id.tv_route_to)
        TextView tvRouteTo;
        @Bind(R.id.tv_senddate)
        TextView tvSenddate;
        @Bind(R.id.tv_receiver)
        TextView tvReceiver;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_marketprice)
        TextView tvMarketprice;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        public final View mView;

        public DataViewHolder(View v) {
            super(v);
            mView = v;
            // Fills the @Bind fields from v before any bind reads them.
            ButterKnife.bind(this, v);
        }


    }


}
