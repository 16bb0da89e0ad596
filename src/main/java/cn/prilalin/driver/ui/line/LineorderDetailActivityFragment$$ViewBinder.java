/*
 * Binds the detail fragment's view fields by id and clears them again. bind looks up each id in
 * the source, checks it is present, casts it to the field's type and stores it. unbind sets the
 * same 21 fields back to null. The two methods must stay in step with the fragment's @Bind fields:
 * a field added or renamed there needs a matching lookup and a matching null assignment here.
 */
package cn.prilalin.driver.ui.line;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

// Generated code from Butter Knife. Do not modify!
public class LineorderDetailActivityFragment$$ViewBinder<T extends cn.prilalin.driver.ui.line.LineorderDetailActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView fails at once if the id is absent from the
   * source, and the quoted field name goes into that error message. castView then casts the view
   * to the field's declared type and fails if the type does not match. The single local view is
   * reused for every pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of lookups does not matter, since each pair writes only its own field. It follows
    // the declaration order in the fragment so the two stay easy to compare.
    view = finder.findRequiredView(source, R.id.tv_orderno, "field 'tvOrderno'");
    target.tvOrderno = finder.castView(view, R.id.tv_orderno, "field 'tvOrderno'");
    view = finder.findRequiredView(source, R.id.ll_orderno, "field 'llOrderno'");
    target.llOrderno = finder.castView(view, R.id.ll_orderno, "field 'llOrderno'");
    view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute'");
    target.tvRoute = finder.castView(view, R.id.tv_route, "field 'tvRoute'");
    view = finder.findRequiredView(source, R.id.ll_route, "field 'llRoute'");
    target.llRoute = finder.castView(view, R.id.ll_route, "field 'llRoute'");
    view = finder.findRequiredView(source, R.id.tv_carinfo, "field 'tvCarinfo'");
    target.tvCarinfo = finder.castView(view, R.id.tv_carinfo, "field 'tvCarinfo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_carinfo, "field 'llCarinfo'");
    target.llCarinfo = finder.castView(view, R.id.ll_carinfo, "field 'llCarinfo'");
    view = finder.findRequiredView(source, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
    target.tvArrivaltime = finder.castView(view, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
    view = finder.findRequiredView(source, R.id.ll_arrivaltime, "field 'llArrivaltime'");
    target.llArrivaltime = finder.castView(view, R.id.ll_arrivaltime, "field 'llArrivaltime'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.ll_charge, "field 'llCharge'");
    target.llCharge = finder.castView(view, R.id.ll_charge, "field 'llCharge'");
    view = finder.findRequiredView(source, R.id.tv_insfee, "field 'tvInsfee'");
    target.tvInsfee = finder.castView(view, R.id.tv_insfee, "field 'tvInsfee'");
    view = finder.findRequiredView(source, R.id.ll_insfee, "field 'llInsfee'");
    target.llInsfee = finder.castView(view, R.id.ll_insfee, "field 'llInsfee'");
    view = finder.findRequiredView(source, R.id.tv_totalcharge, "field 'tvTotalcharge'");
    target.tvTotalcharge = finder.castView(view, R.id.tv_totalcharge, "field 'tvTotalcharge'");
    view = finder.findRequiredView(source, R.id.ll_totalcharge, "field 'llTotalcharge'");
    target.llTotalcharge = finder.castView(view, R.id.ll_totalcharge, "field 'llTotalcharge'");
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund'");
    target.tvRefund = finder.castView(view, R.id.tv_refund, "field 'tvRefund'");
    view = finder.findRequiredView(source, R.id.ll_refund, "field 'llRefund'");
    target.llRefund = finder.castView(view, R.id.ll_refund, "field 'llRefund'");
    view = finder.findRequiredView(source, R.id.tv_ifIn, "field 'tvIfIn'");
    target.tvIfIn = finder.castView(view, R.id.tv_ifIn, "field 'tvIfIn'");
    view = finder.findRequiredView(source, R.id.tv_chargeType, "field 'tvChargeType'");
    target.tvChargeType = finder.castView(view, R.id.tv_chargeType, "field 'tvChargeType'");
    // The two ViewStub fields are bound like the others, but their own layouts are not yet
    // inflated. Views inside them, such as the insurance and location rows, are not bound here;
    // the fragment looks those up itself after a stub is made visible.
    view = finder.findRequiredView(source, R.id.stub_carphoto, "field 'stubCarphoto'");
    target.stubCarphoto = finder.castView(view, R.id.stub_carphoto, "field 'stubCarphoto'");
    view = finder.findRequiredView(source, R.id.stub_location, "field 'stubLocation'");
    target.stubLocation = finder.castView(view, R.id.stub_location, "field 'stubLocation'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the fragment holds no views once its view is
   * destroyed. Fields the fragment fills by hand from the stub layouts are not touched.
   */
  @Override public void unbind(T target) {
    target.tvOrderno = null;
    target.llOrderno = null;
    target.tvRoute = null;
    target.llRoute = null;
    target.tvCarinfo = null;
    target.tvStatus = null;
    target.llCarinfo = null;
    target.tvArrivaltime = null;
    target.llArrivaltime = null;
    target.tvCharge = null;
    target.llCharge = null;
    target.tvInsfee = null;
    target.llInsfee = null;
    target.tvTotalcharge = null;
    target.llTotalcharge = null;
    target.tvRefund = null;
    target.llRefund = null;
    target.tvIfIn = null;
    target.tvChargeType = null;
    target.stubCarphoto = null;
    target.stubLocation = null;
  }
}
