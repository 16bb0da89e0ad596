/*
 * Attaches the seven TextView fields of ExpressTransportingRvAdapter.DataViewHolder to the views
 * with matching ids inside a row, and detaches them again. bind looks up each id with
 * findRequiredView, which in ButterKnife throws when the view is missing, and then casts the view
 * to the field's type. unbind sets every field back to null so that the holder stops holding the
 * row's views.
 */
package cn.prilalin.driver.adapter.station;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class ExpressTransportingRvAdapter$DataViewHolder$$ViewBinder<T extends ExpressTransportingRvAdapter.DataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes with each id, so a failed lookup or cast reports which field it
    // was for.
    view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute'");
    target.tvRoute = finder.castView(view, R.id.tv_route, "field 'tvRoute'");
    view = finder.findRequiredView(source, R.id.tv_orderno, "field 'tvOrderno'");
    target.tvOrderno = finder.castView(view, R.id.tv_orderno, "field 'tvOrderno'");
    view = finder.findRequiredView(source, R.id.tv_carinfo, "field 'tvCarinfo'");
    target.tvCarinfo = finder.castView(view, R.id.tv_carinfo, "field 'tvCarinfo'");
    view = finder.findRequiredView(source, R.id.tv_marketprice, "field 'tvMarketprice'");
    target.tvMarketprice = finder.castView(view, R.id.tv_marketprice, "field 'tvMarketprice'");
    view = finder.findRequiredView(source, R.id.tv_bill, "field 'tvBill'");
    target.tvBill = finder.castView(view, R.id.tv_bill, "field 'tvBill'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Only the holder's references are cleared here; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.tvRoute = null;
    target.tvOrderno = null;
    target.tvCarinfo = null;
    target.tvMarketprice = null;
    target.tvBill = null;
    target.tvLocation = null;
    target.tvStatus = null;
  }
}
