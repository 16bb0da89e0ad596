/*
 * Supplies a RecyclerView with a list of ExpressItem orders for the market screen, and shows a
 * single placeholder row when that list is empty. getItemCount and getItemViewType both read the
 * size of the list. An empty list gives one TYPE_EMPTY row; otherwise there is one TYPE_DATA row
 * per item. onCreateViewHolder inflates the layout for the chosen type and onBindViewHolder fills
 * it. Tapping a data row opens DrayageInfoActivity with that order and FROM_MARKET.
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

public class DMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LogHelper.makeLogTag(DMarketAdapter.class);

    private List<ExpressItem> mDataSet;
    private int mType;
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;

    /**
     * The list reference is stored as given and must not be null, since getItemCount calls size()
     * on it; later changes to it show once the RecyclerView is notified.
     */
    public DMarketAdapter(List<ExpressItem> dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // viewType comes from getItemViewType, so the empty layout is inflated only while the list
        // is empty.
        if (viewType == TYPE_EMPTY) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_empty, viewGroup, false);
            holder = new EmptyViewHolder(v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_tcjc_market, viewGroup, false);
            holder = new DataViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Picks the branch by holder class, which matches the view type chosen in
        // onCreateViewHolder.
        if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            holder.tvEmpty.setText("空空如也~\n请您稍后再来看看");
        } else {
            DataViewHolder holder = (DataViewHolder) viewHolder;
            // position is safe to use as an index because data rows exist only for a non-empty
            // list, one per item, so it runs from 0 to size-1.
            final ExpressItem data = mDataSet.get(position);
            final Context context = holder.mView.getContext();
            // A new listener is set on every bind and replaces the one left from the holder's
            // previous item, so a recycled row opens the order it now shows.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent it = new Intent(context, DrayageInfoActivity.class);
                    final Bundle bundle = new Bundle();
                    // The order travels as a Parcelable under "order", and "from" tells
                    // DrayageInfoActivity that it was opened from the market list.
                    bundle.putParcelable("order", data);
                    it.putExtras(bundle);
                    it.putExtra("from", DrayageInfoActivity.FROM_MARKET);
                    context.startActivity(it);
                }
            });

            holder.tvRouteFrom.setText("始发地: " + data.getOrigin());
            holder.tvRouteTo.setText("目的地: " + data.getDestination());
            holder.tvSenddate.setText(data.getSendtime() + " 启运");
            // %.2f keeps two decimals; a charge of 1234.5 shows as 市场运价:1234.50元. With no Locale
            // given, the device default locale picks the decimal separator.
            holder.tvMarketprice.setText(String.format("市场运价:%.2f元", data.getCharge()));
            // The pickup address shows getOrigin, the same value as the origin line above.
            holder.tvTiCheAddress.setText("提车地址：" + data.getOrigin());

            holder.tvExpprice.setText(String.format("运距:%.2f公里", data.getDistance()));
            int status = data.getStatus();
            // OrderStatus.getDesc turns the numeric status into the text shown.
            holder.tvStatus.setText(OrderStatus.getDesc(status));
        }
    }


    @Override
    public int getItemCount() {
        // Never returns zero, so the placeholder has a row: 3 items give 3, and 0 items give 1.
        return mDataSet.size() > 0 ? mDataSet.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so every row in one
        // pass shares a type.
        return mDataSet.size() == 0 ? TYPE_EMPTY : TYPE_DATA;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up with findViewById in the constructor instead of through ButterKnife.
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

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields carry no access modifier, so the binder class in the same package can assign
         * them directly.
         */
        @Bind(R.id.tv_route_from)
        TextView tvRouteFrom;
        @Bind(R.id.tv_route_to)
        TextView tvRouteTo;
        @Bind(R.id.tv_senddate)
        TextView tvSenddate;
        @Bind(R.id.tv_tiche_address)
        TextView tvTiCheAddress;
        @Bind(R.id.tv_marketprice)
        TextView tvMarketprice;
        @Bind(R.id.tv_expprice)
        TextView tvExpprice;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        public final View mView;

        public DataViewHolder(View v) {
            super(v);
            mView = v;
            // Fills the @Bind fields from v; it runs in the constructor so the fields are set
            // before onBindViewHolder reads them.
            ButterKnife.bind(this, v);
        }
    }
}
