/*
 * Fills a RecyclerView with express orders. Each row shows the route, order number, receiver
 * contact, total charge and status, and tapping a row opens ExpressInfoActivity for that order.
 * When the list is empty, a single placeholder row is shown instead: getItemCount reports 1 and
 * getItemViewType returns TYPE_EMPTY, so onCreateViewHolder inflates item_empty and
 * onBindViewHolder fills in its hint text. The list is kept by reference, so the caller's later
 * changes appear once the adapter is notified of them.
 */
package cn.prilalin.driver.adapter.station;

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

public class ExpressTransportingRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = LogHelper.makeLogTag(ExpressTransportingRvAdapter.class);
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;
    /**
     * This list must not be null, because getItemCount and getItemViewType call size() on it; an
     * empty list is fine and produces the placeholder row.
     */
    private List<ExpressItem> mDataSet;
    public ExpressTransportingRvAdapter(List<ExpressItem> dataSet) {
        mDataSet = dataSet;
    }


    /**
     * The layout is chosen by view type. Inflating with attachToRoot false keeps the parent's
     * layout params and leaves RecyclerView to attach the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType==TYPE_EMPTY) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
            holder = new EmptyViewHolder(v); // 创建一个 ViewHolder
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ctransporting, viewGroup, false);
            holder = new DataViewHolder(v); // 创建一个 ViewHolder
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The branch tests the holder's class rather than the position, because in the empty case
        // position 0 has no entry in mDataSet.
        if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) viewHolder;
            emptyHolder.getTvEmpty().setText("空空如也~\n托运车辆请点击右下角的“下单”按钮");
        } else {
            DataViewHolder dataHolder = (DataViewHolder) viewHolder;
            // Declared final so that the click listener below can capture this row's order.
            final ExpressItem data = mDataSet.get(position);
            final Context context = dataHolder.mView.getContext();
            // A new listener is set on every bind, so a recycled row opens the order it currently
            // shows and not the one it showed before.
            dataHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExpressInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("order",data);
                    intent.putExtras(bundle);
                    // The order is parcelled under "order", and "from" tells ExpressInfoActivity
                    // the request came from FROM_CTRANSPORTING.
                    intent.putExtra("from",ExpressInfoActivity.FROM_CTRANSPORTING);
                    context.startActivity(intent);
                }
            });

            dataHolder.tvRoute.setText(data.getOrigin()+" — "+data.getDestination());
            dataHolder.tvOrderno.setText(data.getOrder_no());
            // This view shows the receiver's name, phone and delivery address on three lines.
            dataHolder.tvMarketprice.setText("接车人: "+data.getReceiver_name()+"\n电话："+data.getReceiver_phone()+"\n收车地址："+data.getTo_address());
            // The total is charge plus insurance, printed to two decimals. For example, 1200.0 and
            // 35.5 produce "总运费: 1235.50元".
            dataHolder.tvBill.setText(String.format(Locale.CHINA,"总运费: %.2f元",data.getCharge()+data.getInsurance()));
            // The location is cleared and the car info hidden on every bind, so a recycled row
            // does not show stale values.
            dataHolder.tvLocation.setText("");
            dataHolder.tvStatus.setText(OrderStatus.getDesc(data.getStatus()));
            dataHolder.tvCarinfo.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // An empty list reports one item, the placeholder; otherwise the count equals the list
        // size. For example, 3 orders give 3 and 0 orders give 1.
        return mDataSet.size()>0?mDataSet.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so all positions share the same
        // type.
        return mDataSet.size()==0?TYPE_EMPTY:TYPE_DATA;
    }


    /**
     * ButterKnife.bind fills the fields, and they are package-private because the binder assigns
     * them directly.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_route)
        TextView tvRoute;
        @Bind(R.id.tv_orderno)
        TextView tvOrderno;
        @Bind(R.id.tv_carinfo)
        TextView tvCarinfo;
        @Bind(R.id.tv_marketprice)
        TextView tvMarketprice;
        @Bind(R.id.tv_bill)
        TextView tvBill;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        /**
         * This is the row's root view, used as the click target and as the source of the Context.
         */
        public final View mView;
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
         * This view is looked up by plain findViewById in the constructor and then reused for
         * every bind.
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
