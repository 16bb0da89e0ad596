/*
 * Connects the eight TextView fields of ExpressRvAdapter.DataViewHolder to views in an inflated
 * row, and detaches them again. bind looks up each id inside the source view, casts it to the
 * field's type and stores it. unbind nulls the same eight fields so the holder stops referencing
 * the row's views.
 */
package cn.prilalin.driver.adapter.express;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class ExpressRvAdapter$DataViewHolder$$ViewBinder<T extends ExpressRvAdapter.DataViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. ButterKnife's findRequiredView fails with a message naming the quoted
   * field if the layout lacks the id, and castView fails the same way on a type mismatch. So
   * item_express must contain all eight ids as TextViews.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNO'");
    target.tvOrderNO = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNO'");
    view = finder.findRequiredView(source, R.id.tv_senddate, "field 'tvSenddate'");
    target.tvSenddate = finder.castView(view, R.id.tv_senddate, "field 'tvSenddate'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver'");
    target.tvReceiver = finder.castView(view, R.id.tv_receiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute'");
    target.tvRoute = finder.castView(view, R.id.tv_route, "field 'tvRoute'");
    view = finder.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance'");
    target.tvInsurance = finder.castView(view, R.id.tv_insurance, "field 'tvInsurance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Undoes bind field for field; the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvOrderNO = null;
    target.tvSenddate = null;
    target.tvReceiver = null;
    target.tvRoute = null;
    target.tvInsurance = null;
    target.tvAddress = null;
    target.tvCharge = null;
    target.tvStatus = null;
  }
}
