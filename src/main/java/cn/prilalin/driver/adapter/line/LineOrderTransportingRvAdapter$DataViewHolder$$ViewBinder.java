/*
 * Connects the seven TextView fields of LineOrderTransportingRvAdapter.DataViewHolder to views in
 * an inflated row, and detaches them again. bind finds and casts each view by id into its field,
 * and unbind nulls the same seven fields.
 */
package cn.prilalin.driver.adapter.line;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class LineOrderTransportingRvAdapter$DataViewHolder$$ViewBinder<T extends LineOrderTransportingRvAdapter.DataViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id or a view that is not a TextView fails with a message
   * naming the quoted field. So item_lineorder must provide all seven ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_orderType, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_orderType, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_carinfo, "field 'tvCarinfo'");
    target.tvCarinfo = finder.castView(view, R.id.tv_carinfo, "field 'tvCarinfo'");
    view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute'");
    target.tvRoute = finder.castView(view, R.id.tv_route, "field 'tvRoute'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
    target.tvArrivaltime = finder.castView(view, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
  }

  /**
   * Clears exactly the fields bind set, releasing the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvOrderType = null;
    target.tvCarinfo = null;
    target.tvRoute = null;
    target.tvCharge = null;
    target.tvStatus = null;
    target.tvArrivaltime = null;
  }
}
