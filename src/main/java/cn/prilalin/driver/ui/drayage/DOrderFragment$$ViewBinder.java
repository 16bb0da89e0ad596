/*
 * Connects the fragment's two view fields to the views with matching ids and disconnects them
 * again. bind finds each view with ButterKnife's findRequiredView, which fails if the view is
 * missing, and casts it to the field's type. unbind sets both fields back to null.
 */
package cn.prilalin.driver.ui.drayage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class DOrderFragment$$ViewBinder<T extends cn.prilalin.driver.ui.drayage.DOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_dorder, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_dorder, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
