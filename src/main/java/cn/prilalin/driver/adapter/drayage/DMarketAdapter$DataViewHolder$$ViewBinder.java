/*
 * Copies seven TextView references from a market list row into the matching fields of a
 * DMarketAdapter.DataViewHolder, and clears them again on unbind. Each field is filled in two
 * steps. findRequiredView looks up the id under source, and the quoted field name is used in its
 * error message when the id is missing. castView then casts the found view to the field's type.
 * bind and unbind must name the same fields, or a view reference outlives its row.
 */
package cn.prilalin.driver.adapter.drayage;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class DMarketAdapter$DataViewHolder$$ViewBinder<T extends DMarketAdapter.DataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds each view only until castView stores it in
    // the target.
    View view;
    view = finder.findRequiredView(source, R.id.tv_route_from, "field 'tvRouteFrom'");
    target.tvRouteFrom = finder.castView(view, R.id.tv_route_from, "field 'tvRouteFrom'");
    view = finder.findRequiredView(source, R.id.tv_route_to, "field 'tvRouteTo'");
    target.tvRouteTo = finder.castView(view, R.id.tv_route_to, "field 'tvRouteTo'");
    view = finder.findRequiredView(source, R.id.tv_senddate, "field 'tvSenddate'");
    target.tvSenddate = finder.castView(view, R.id.tv_senddate, "field 'tvSenddate'");
    view = finder.findRequiredView(source, R.id.tv_tiche_address, "field 'tvTiCheAddress'");
    target.tvTiCheAddress = finder.castView(view, R.id.tv_tiche_address, "field 'tvTiCheAddress'");
    view = finder.findRequiredView(source, R.id.tv_marketprice, "field 'tvMarketprice'");
    target.tvMarketprice = finder.castView(view, R.id.tv_marketprice, "field 'tvMarketprice'");
    view = finder.findRequiredView(source, R.id.tv_expprice, "field 'tvExpprice'");
    target.tvExpprice = finder.castView(view, R.id.tv_expprice, "field 'tvExpprice'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.tvRouteFrom = null;
    target.tvRouteTo = null;
    target.tvSenddate = null;
    target.tvTiCheAddress = null;
    target.tvMarketprice = null;
    target.tvExpprice = null;
    target.tvStatus = null;
  }
}
