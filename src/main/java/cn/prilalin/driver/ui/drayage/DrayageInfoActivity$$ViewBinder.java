/*
 * Connects the order detail activity's ten view fields to views looked up by id. bind finds each
 * required view and casts it to the field's type, a ViewStub in the case of stubLocation. unbind
 * sets all ten fields back to null, so reading any of them after teardown gives null.
 */
package cn.prilalin.driver.ui.drayage;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class DrayageInfoActivity$$ViewBinder<T extends cn.prilalin.driver.ui.drayage.DrayageInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same view variable is reused for each lookup. Each cast is checked against the declared
    // type of the field it fills.
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvStar, "field 'tvStar'");
    target.tvStar = finder.castView(view, R.id.tvStar, "field 'tvStar'");
    view = finder.findRequiredView(source, R.id.tvEnd, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tvEnd, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btSub'");
    target.btSub = finder.castView(view, R.id.btn_submit, "field 'btSub'");
    view = finder.findRequiredView(source, R.id.stub_location, "field 'stubLocation'");
    // The stub is bound while it is still uninflated. DrayageInfoActivity later inflates it by
    // making it visible.
    target.stubLocation = finder.castView(view, R.id.stub_location, "field 'stubLocation'");
  }

  @Override
  public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvStar = null;
    target.tvEnd = null;
    target.tvTotal = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDate = null;
    target.btSub = null;
    target.stubLocation = null;
  }
}
