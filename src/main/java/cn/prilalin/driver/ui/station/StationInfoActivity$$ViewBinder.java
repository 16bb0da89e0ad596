/*
 * Binds the station screen's views for ButterKnife: bind looks up each view by resource id in the
 * source, casts it to the type of the matching field and stores it on the target, and unbind
 * clears those same seven fields.
 */
package cn.prilalin.driver.ui.station;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class StationInfoActivity$$ViewBinder<T extends cn.prilalin.driver.ui.station.StationInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, so a layout missing the view fails during
    // bind and names that field, instead of failing later on a null field.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.tv_master, "field 'tvMaster'");
    target.tvMaster = finder.castView(view, R.id.tv_master, "field 'tvMaster'");
    view = finder.findRequiredView(source, R.id.btn_introduce, "field 'btnIntroduce'");
    target.btnIntroduce = finder.castView(view, R.id.btn_introduce, "field 'btnIntroduce'");
    view = finder.findRequiredView(source, R.id.rv_server, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_server, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field set in bind drops the target's references to the old layout's views.
    target.fab = null;
    target.ivCall = null;
    target.tvAddress = null;
    target.tvCenter = null;
    target.tvMaster = null;
    target.btnIntroduce = null;
    target.mRecyclerView = null;
  }
}
