/*
 * Fills the fragment's filter EditText and RecyclerView fields from its inflated view by id, and
 * clears them again; the fragment's ButterKnife.bind and ButterKnife.unbind calls drive these two
 * methods.
 */
package cn.prilalin.driver.ui.credit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class CarModelActivityFragment$$ViewBinder<T extends cn.prilalin.driver.ui.credit.CarModelActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_filter, "field 'etFilter'");
    target.etFilter = finder.castView(view, R.id.et_filter, "field 'etFilter'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulling the fields after the view is destroyed keeps the fragment from holding dead views.
   */
  @Override public void unbind(T target) {
    target.etFilter = null;
    target.recyclerView = null;
  }
}
