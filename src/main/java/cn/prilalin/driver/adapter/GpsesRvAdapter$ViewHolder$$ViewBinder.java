/*
 * Connects a GpsesRvAdapter row holder to its two text views. bind finds the time and location
 * views by id in the source, failing with the quoted field name if either is missing, and stores
 * the cast views on the target. unbind sets both fields back to null.
 */
package cn.prilalin.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class GpsesRvAdapter$ViewHolder$$ViewBinder<T extends GpsesRvAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvLocation = null;
  }
}
