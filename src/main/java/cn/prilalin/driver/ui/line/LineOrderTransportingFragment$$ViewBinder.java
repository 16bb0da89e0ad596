/*
 * Connects a LineOrderTransportingFragment's RecyclerView and SwipeRefreshLayout to its fields in
 * bind, failing if either id is missing. unbind nulls both fields again.
 */
package cn.prilalin.driver.ui.line;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class LineOrderTransportingFragment$$ViewBinder<T extends cn.prilalin.driver.ui.line.LineOrderTransportingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.mSwipeLayout = null;
  }
}
