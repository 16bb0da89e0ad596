/*
 * Attaches the two LinearLayout rows and four TextViews of StationAdapter.DataViewHolder to the
 * views with matching ids in a station row. bind resolves each id with findRequiredView, which
 * throws if the id is missing, and then casts the view to the field's type. unbind sets all six
 * fields back to null.
 */
package cn.prilalin.driver.adapter.station;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class StationAdapter$DataViewHolder$$ViewBinder<T extends StationAdapter.DataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutInfo and layoutInfo2 are cast to LinearLayout here, because the adapter adds service
    // chips to them.
    view = finder.findRequiredView(source, R.id.layoutInfo, "field 'layoutInfo'");
    target.layoutInfo = finder.castView(view, R.id.layoutInfo, "field 'layoutInfo'");
    view = finder.findRequiredView(source, R.id.layoutInfo2, "field 'layoutInfo2'");
    target.layoutInfo2 = finder.castView(view, R.id.layoutInfo2, "field 'layoutInfo2'");
    view = finder.findRequiredView(source, R.id.tv_station, "field 'tvStation'");
    target.tvStation = finder.castView(view, R.id.tv_station, "field 'tvStation'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_master, "field 'tvMaster'");
    target.tvMaster = finder.castView(view, R.id.tv_master, "field 'tvMaster'");
  }

  @Override public void unbind(T target) {
    target.layoutInfo = null;
    target.layoutInfo2 = null;
    target.tvStation = null;
    target.tvCity = null;
    target.tvAddress = null;
    target.tvMaster = null;
  }
}
