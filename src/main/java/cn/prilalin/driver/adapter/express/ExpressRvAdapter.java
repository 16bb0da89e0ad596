/*
 * Shows a list of ExpressItem orders in a RecyclerView, with one item_express row per order. When
 * the list is empty, getItemCount and getItemViewType report a single TYPE_EMPTY row, so
 * onCreateViewHolder inflates item_empty and onBindViewHolder shows a placeholder text that
 * depends on from. Otherwise each row is a DataViewHolder whose views ButterKnife binds.
 * onBindViewHolder writes the order's fields into the row and sets a click that opens
 * ExpressInfoActivity with the order and from.
 */
package cn.prilalin.driver.adapter.express;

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
import cn.prilalin.driver.ui.express.ExpressInfoActivity;

import java.util.List;
import java.util.Locale;

/**
 * 零担货运单/托运单 的适配器
 */

public class ExpressRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so later changes by the owner show up once the adapter is
     * notified. It must not be null, because getItemCount and getItemViewType call size() on it.
     */
    private List<ExpressItem> mDataSet;
    private static final String TAG = LogHelper.makeLogTag(ExpressRvAdapter.class);
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;
    /**
     * Passed on to ExpressInfoActivity as the "from" extra. FROM_DEXPRESS also changes the
     * empty-row message.
     */
    int from;

    public ExpressRvAdapter(List<ExpressItem> dataSet, int from) {
        mDataSet = dataSet;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType; any value other than TYPE_EMPTY gets a data row.
        if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_empty, viewGroup, false);
            holder = new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_express, viewGroup, false);
            holder = new DataViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class rather than the view type. The two agree because
        // onCreateViewHolder builds an EmptyViewHolder only for TYPE_EMPTY.
        if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) viewHolder;
            // The FROM_DEXPRESS screen gets a placeholder that also prompts the user to take
            // orders; every other value of from gets the short one.
            if (from == ExpressInfoActivity.FROM_DEXPRESS){
                emptyHolder.tvEmpty.setText("空空如也,快去接单吧");
            }else {
                emptyHolder.tvEmpty.setText("空空如也~");
            }
        } else {
            DataViewHolder dataHolder = (DataViewHolder) viewHolder;
            // position is within the list here, because data rows exist only for a non-empty list
            // and getItemCount then equals its size.
            final ExpressItem data = mDataSet.get(position);
            final Context context = dataHolder.mView.getContext();
                // Set on every bind because holders are recycled. This replaces the listener left
                // by the row's previous order, so a click opens the order shown now.
                dataHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, ExpressInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // The order travels as a Parcelable under "order" and from as an int under
                        // "from".
                        bundle.putParcelable("order", data);
                        it.putExtras(bundle);
                        it.putExtra("from", from);
                        context.startActivity(it);
                    }
                });

            dataHolder.tvOrderNO.setText("单号: " + data.getOrder_no());
            // Keeps only the first 10 characters of the send time; a value shorter than 10
            // characters makes substring throw.
            dataHolder.tvSenddate.setText(data.getSendtime().substring(0, 10) + " 启运");
            dataHolder.tvCharge.setText("运费: " + data.getCharge() + "元");
            int status = data.getStatus();
            dataHolder.tvStatus.setText(OrderStatus.getDesc(status));
            dataHolder.tvInsurance.setText(String.format(Locale.CHINA, "保险费：%s元", data.getInsurance()));
            dataHolder.tvReceiver.setText(String.format(Locale.CHINA, "收车人：%s %s", data.getReceiver_name(),data.getReceiver_phone()));
            dataHolder.tvAddress.setText("收车地址：" + data.getTo_address());
            dataHolder.tvRoute.setText(data.getOrigin()+ " - " + data.getDestination());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder can appear: 0 orders gives 1 row,
        // 3 orders give 3 rows.
        return mDataSet.size() > 0 ? mDataSet.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on whether the list is empty, never on position, so all rows share one type
        // at any time.
        return mDataSet.size() == 0 ? TYPE_EMPTY : TYPE_DATA;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvEmpty;

        public EmptyViewHolder(View v) {
            super(v);
            // findViewById returns null if item_empty has no tv_empty, and binding would then fail
            // on setText.
            this.tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        }

        public TextView getTvEmpty() {
            return tvEmpty;
        }
    }

    /**
     * The fields are package-private so that the ViewBinder in this package can assign them.
     * ButterKnife.bind in the constructor fills them.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_no)
        TextView tvOrderNO;
        @Bind(R.id.tv_senddate)
        TextView tvSenddate;
        @Bind(R.id.tv_receiver)
        TextView tvReceiver;
        @Bind(R.id.tv_route)
        TextView tvRoute;
        @Bind(R.id.tv_insurance)
        TextView tvInsurance;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_charge)
        TextView tvCharge;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        public final View mView;

        public DataViewHolder(View v) {
            super(v);
            mView = v;
            ButterKnife.bind(this, v);
        }
    }
}
