/*
 * Binds the activity's view fields to views found by resource id, and clears them again. bind
 * looks up each id in source through the Finder as a required view, casts it to the field's type
 * and assigns it to target. unbind sets the same fourteen fields back to null, so the activity no
 * longer holds its views. The quoted field name passed with each id is only used to describe the
 * field if the lookup or cast fails.
 */
package cn.prilalin.driver.ui.express;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

public class ExpressInfoActivity$$ViewBinder<T extends cn.prilalin.driver.ui.express.ExpressInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails if the id is absent from source, then
   * castView converts the view to the field's declared type. The order of pairs follows the field
   * list in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_insfee, "field 'tvInsfee'");
    target.tvInsfee = finder.castView(view, R.id.tv_insfee, "field 'tvInsfee'");
    view = finder.findRequiredView(source, R.id.tv_totalcharge, "field 'tvTotalCharge'");
    target.tvTotalCharge = finder.castView(view, R.id.tv_totalcharge, "field 'tvTotalCharge'");
    view = finder.findRequiredView(source, R.id.tvPTP, "field 'tvPTP'");
    target.tvPTP = finder.castView(view, R.id.tvPTP, "field 'tvPTP'");
    view = finder.findRequiredView(source, R.id.tvEnd, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tvEnd, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btSub'");
    target.btSub = finder.castView(view, R.id.btn_submit, "field 'btSub'");
    view = finder.findRequiredView(source, R.id.tv_ifIn, "field 'tvIfIn'");
    target.tvIfIn = finder.castView(view, R.id.tv_ifIn, "field 'tvIfIn'");
    // The two ViewStub fields are bound as stubs, not as their inflated layouts; the activity
    // decides later whether to inflate them.
    view = finder.findRequiredView(source, R.id.stub_gps, "field 'stubGps'");
    target.stubGps = finder.castView(view, R.id.stub_gps, "field 'stubGps'");
    view = finder.findRequiredView(source, R.id.stub_insurance, "field 'stubInsurance'");
    target.stubInsurance = finder.castView(view, R.id.stub_insurance, "field 'stubInsurance'");
  }

  /**
   * Clears exactly the fields bind assigned, one for one; a field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvCharge = null;
    target.tvInsfee = null;
    target.tvTotalCharge = null;
    target.tvPTP = null;
    target.tvEnd = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDate = null;
    target.btSub = null;
    target.tvIfIn = null;
    target.stubGps = null;
    target.stubInsurance = null;
  }
}
