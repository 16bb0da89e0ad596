/*
 * Copies eight TextView references from an order list row into the matching fields of a
 * DrayageRvAdapter.DataViewHolder, and clears them on unbind. For each field, findRequiredView
 * looks up the id under source, and its quoted field name appears in the error message when the id
 * is missing. castView then casts the result to the field's type. The set of fields written in
 * bind and nulled in unbind must stay the same.
 */
package cn.prilalin.driver.adapter.drayage;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class DrayageRvAdapter$DataViewHolder$$ViewBinder<T extends DrayageRvAdapter.DataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup and holds the view only until castView hands it to
    // the target.
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNO'");
    target.tvOrderNO = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNO'");
    view = finder.findRequiredView(source, R.id.tv_route_from, "field 'tvRouteFrom'");
    target.tvRouteFrom = finder.castView(view, R.id.tv_route_from, "field 'tvRouteFrom'");
    view = finder.findRequiredView(source, R.id.tv_route_to, "field 'tvRouteTo'");
    target.tvRouteTo = finder.castView(view, R.id.tv_route_to, "field 'tvRouteTo'");
    view = finder.findRequiredView(source, R.id.tv_senddate, "field 'tvSenddate'");
    target.tvSenddate = finder.castView(view, R.id.tv_senddate, "field 'tvSenddate'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver'");
    target.tvReceiver = finder.castView(view, R.id.tv_receiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_marketprice, "field 'tvMarketprice'");
    target.tvMarketprice = finder.castView(view, R.id.tv_marketprice, "field 'tvMarketprice'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.tvOrderNO = null;
    target.tvRouteFrom = null;
    target.tvRouteTo = null;
    target.tvSenddate = null;
    target.tvReceiver = null;
    target.tvDistance = null;
    target.tvMarketprice = null;
    target.tvStatus = null;
  }
}
