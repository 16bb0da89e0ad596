/*
 * Connects a LineOrderLocationActivity's views to its fields. bind finds each of the ten ids in
 * the source, casts the view to the field's type and assigns it. unbind sets the same ten fields
 * back to null, so the activity no longer holds references to the views.
 */
package cn.prilalin.driver.ui.line;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class LineOrderLocationActivity$$ViewBinder<T extends cn.prilalin.driver.ui.line.LineOrderLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source. The quoted field name only
   * appears in that failure message. castView performs the cast to the field's declared type.
   * Every id listed here must therefore exist in the bound layout with a compatible view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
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
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  /**
   * Clears exactly the fields that bind set. A field added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appbar = null;
    target.tvOrderNo = null;
    target.tvCarinfo = null;
    target.tvRoute = null;
    target.tvCharge = null;
    target.tvStatus = null;
    target.tvArrivaltime = null;
    target.recyclerview = null;
    target.mainContent = null;
  }
}
