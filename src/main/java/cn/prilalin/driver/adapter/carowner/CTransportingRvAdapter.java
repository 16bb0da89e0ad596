/*
 * Shows a list of orders as cards, or one placeholder card when the list is empty. getItemCount
 * and getItemViewType both test only the list's size, so an empty list yields a single TYPE_EMPTY
 * position, inflated from item_empty and given a fixed message. A non-empty list yields one
 * TYPE_DATA card per order. Binding a card fills its seven text views from the OrderItem and sets
 * a click listener that parcels that order into an Intent, with mFrom read at click time.
 */
package cn.prilalin.driver.adapter.carowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilalin.driver.R;
import cn.prilalin.driver.config.OrderStatus;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.model.OrderItem;
import cn.prilalin.driver.ui.common.DriverPayerDetailActivity;

import java.util.List;
import java.util.Locale;

/**
 * Big-dray orders (大板) in the item_ctransporting row, or one placeholder row when the list is
 * empty. A row opens DriverPayerDetailActivity with the order and the screen code "from".
 */
public class CTransportingRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;
    private List<OrderItem> mDataSet;
    /**
     * Screen code handed on as the int extra "from"; the adapter reads it nowhere else.
     */
    private int mFrom;

    /**
     * The list is kept by reference: notify the adapter after changing it.
     */
    public CTransportingRvAdapter(List<OrderItem> dataSet, int from) {
        mDataSet = dataSet;
        mFrom = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
            return new EmptyViewHolder(v);
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ctransporting, viewGroup, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Testing the holder class rather than the list lets the placeholder bind without calling
        // mDataSet.get, which would fail on an empty list.
        if (viewHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) viewHolder).tvEmpty.setText("空空如也~\n暂时没有待运输的订单");
            return;
        }
        DataViewHolder dataHolder = (DataViewHolder) viewHolder;
        final OrderItem data = mDataSet.get(position);
        final Context context = dataHolder.itemView.getContext();
        // A new listener on each bind replaces the one left on a recycled row, so a click always
        // opens the order that row now shows.
        dataHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverPayerDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("order", data);
                intent.putExtras(bundle);
                intent.putExtra("from", mFrom);
                context.startActivity(intent);
            }
        });

        dataHolder.tvRoute.setText(data.getOrigin() + " — " + data.getDestination());
        dataHolder.tvOrderno.setText(data.getOrderNo());
        // Car type name, a space, then the count: brand 2 and carNum 3 give the third entry of
        // car_type followed by " 3辆", while a brand outside the array gives just " 3辆".
        dataHolder.tvCarinfo.setText(Helper.getCarTypeByid(context, data.getBrand()) + " " + data.getCarNum() + "辆");
        dataHolder.tvMarketprice.setText("市场价: " + data.getDriverBill() + "元");
        // Locale.CHINA fixes how %d renders the digits, whatever the device locale.
        dataHolder.tvBill.setText(String.format(Locale.CHINA, "总运费: %d元", data.getBill()));
        // Cleared on every bind so a recycled card keeps no old text here.
        dataHolder.tvLocation.setText("");
        dataHolder.tvStatus.setText(OrderStatus.getDesc(data.getStatus()));
    }

    @Override
    public int getItemCount() {
        // An empty list still counts one row, the placeholder.
        return mDataSet.size() > 0 ? mDataSet.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the size alone: once any order is present, every position is
        // TYPE_DATA.
        return mDataSet.size() == 0 ? TYPE_EMPTY : TYPE_DATA;
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRoute;
        final TextView tvOrderno;
        final TextView tvCarinfo;
        final TextView tvMarketprice;
        final TextView tvBill;
        final TextView tvLocation;
        final TextView tvStatus;

        DataViewHolder(View v) {
            super(v);
            tvRoute = (TextView) v.findViewById(R.id.tv_route);
            tvOrderno = (TextView) v.findViewById(R.id.tv_orderno);
            tvCarinfo = (TextView) v.findViewById(R.id.tv_carinfo);
            tvMarketprice = (TextView) v.findViewById(R.id.tv_marketprice);
            tvBill = (TextView) v.findViewById(R.id.tv_bill);
            tvLocation = (TextView) v.findViewById(R.id.tv_location);
            tvStatus = (TextView) v.findViewById(R.id.tv_status);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvEmpty;

        EmptyViewHolder(View v) {
            super(v);
            tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        }
    }
}
