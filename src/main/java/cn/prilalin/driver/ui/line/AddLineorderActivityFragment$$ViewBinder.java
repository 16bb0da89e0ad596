/*
 * Connects each view field of AddLineorderActivityFragment to the view in its layout with the
 * matching resource id, and later clears those references. bind looks every id up in the given
 * source through the ButterKnife Finder, casts the found view to the field's declared type and
 * stores it on the target; unbind sets the same 31 fields back to null. The fragment calls the
 * first through ButterKnife.bind once its layout is inflated and the second through
 * ButterKnife.unbind when its view is destroyed, so the fields hold views only between those two
 * calls.
 */
package cn.prilalin.driver.ui.line;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.prilalin.driver.R;

/**
 * Typed on the fragment class or a subclass of it, so it can assign the fragment's package-visible
 * fields directly.
 */
public class AddLineorderActivityFragment$$ViewBinder<T extends AddLineorderActivityFragment> implements ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view by id from source and fails with
   * an error naming the quoted field if it is absent, then castView converts it to the field's
   * type, failing with the same description if the type does not match. A layout that lacks any of
   * these 31 ids, or uses another widget type for one, stops binding at that point.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Scratch reference reused for every lookup; each findRequiredView overwrites it before the
    // following cast reads it.
    View view;
    // The quoted text only feeds error messages, so it must name the field being assigned for a
    // failure to point at the right one.
    view = finder.findRequiredView(source, R.id.et_origin, "field 'etOrigin'");
    target.etOrigin = finder.castView(view, R.id.et_origin, "field 'etOrigin'");
    view = finder.findRequiredView(source, R.id.ll_orgin, "field 'llOrgin'");
    target.llOrgin = finder.castView(view, R.id.ll_orgin, "field 'llOrgin'");
    view = finder.findRequiredView(source, R.id.sp_destinations, "field 'spDestinations'");
    target.spDestinations = finder.castView(view, R.id.sp_destinations, "field 'spDestinations'");
    view = finder.findRequiredView(source, R.id.ll_destination, "field 'llDestination'");
    target.llDestination = finder.castView(view, R.id.ll_destination, "field 'llDestination'");
    view = finder.findRequiredView(source, R.id.et_cartype, "field 'etCartype'");
    target.etCartype = finder.castView(view, R.id.et_cartype, "field 'etCartype'");
    view = finder.findRequiredView(source, R.id.ll_cartype, "field 'llCartype'");
    target.llCartype = finder.castView(view, R.id.ll_cartype, "field 'llCartype'");
    // Both insurance radio buttons and their group are bound, but the fragment reads the choice
    // through the group's checked id rather than through these buttons.
    view = finder.findRequiredView(source, R.id.rb_buy, "field 'rbBuy'");
    target.rbBuy = finder.castView(view, R.id.rb_buy, "field 'rbBuy'");
    view = finder.findRequiredView(source, R.id.rb_dontbuy, "field 'rbDontbuy'");
    target.rbDontbuy = finder.castView(view, R.id.rb_dontbuy, "field 'rbDontbuy'");
    view = finder.findRequiredView(source, R.id.rg_insurance, "field 'rgInsurance'");
    target.rgInsurance = finder.castView(view, R.id.rg_insurance, "field 'rgInsurance'");
    view = finder.findRequiredView(source, R.id.ll_insurance, "field 'llInsurance'");
    target.llInsurance = finder.castView(view, R.id.ll_insurance, "field 'llInsurance'");
    view = finder.findRequiredView(source, R.id.et_carPrice, "field 'etCarPrice'");
    target.etCarPrice = finder.castView(view, R.id.et_carPrice, "field 'etCarPrice'");
    view = finder.findRequiredView(source, R.id.ll_carPrice, "field 'llCarPrice'");
    target.llCarPrice = finder.castView(view, R.id.ll_carPrice, "field 'llCarPrice'");
    view = finder.findRequiredView(source, R.id.tv_carPrice_desc, "field 'tvCarPriceDesc'");
    target.tvCarPriceDesc = finder.castView(view, R.id.tv_carPrice_desc, "field 'tvCarPriceDesc'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.rb_charge_back, "field 'rbChargeBack'");
    target.rbChargeBack = finder.castView(view, R.id.rb_charge_back, "field 'rbChargeBack'");
    view = finder.findRequiredView(source, R.id.rb_charge_arrive, "field 'rbChargeArrive'");
    target.rbChargeArrive = finder.castView(view, R.id.rb_charge_arrive, "field 'rbChargeArrive'");
    view = finder.findRequiredView(source, R.id.rg_charge, "field 'rgCharge'");
    target.rgCharge = finder.castView(view, R.id.rg_charge, "field 'rgCharge'");
    view = finder.findRequiredView(source, R.id.et_refund, "field 'etRefund'");
    target.etRefund = finder.castView(view, R.id.et_refund, "field 'etRefund'");
    view = finder.findRequiredView(source, R.id.ll_refund, "field 'llRefund'");
    target.llRefund = finder.castView(view, R.id.ll_refund, "field 'llRefund'");
    // The fetch address has a label and an input bound under separate ids; the fragment validates
    // and submits only the input's text.
    view = finder.findRequiredView(source, R.id.tv_fetchAddr, "field 'tvFetchAddr'");
    target.tvFetchAddr = finder.castView(view, R.id.tv_fetchAddr, "field 'tvFetchAddr'");
    view = finder.findRequiredView(source, R.id.et_fetchAddr, "field 'etFetchAddr'");
    target.etFetchAddr = finder.castView(view, R.id.et_fetchAddr, "field 'etFetchAddr'");
    view = finder.findRequiredView(source, R.id.ll_fetchAddr, "field 'llFetchAddr'");
    target.llFetchAddr = finder.castView(view, R.id.ll_fetchAddr, "field 'llFetchAddr'");
    view = finder.findRequiredView(source, R.id.et_receiver_name, "field 'etReceiverName'");
    target.etReceiverName = finder.castView(view, R.id.et_receiver_name, "field 'etReceiverName'");
    view = finder.findRequiredView(source, R.id.ll_reveiverName, "field 'llReveiverName'");
    target.llReveiverName = finder.castView(view, R.id.ll_reveiverName, "field 'llReveiverName'");
    view = finder.findRequiredView(source, R.id.et_receiver_phone, "field 'etReceiverPhone'");
    target.etReceiverPhone = finder.castView(view, R.id.et_receiver_phone, "field 'etReceiverPhone'");
    view = finder.findRequiredView(source, R.id.ll_reveiverPhone, "field 'llReveiverPhone'");
    target.llReveiverPhone = finder.castView(view, R.id.ll_reveiverPhone, "field 'llReveiverPhone'");
    view = finder.findRequiredView(source, R.id.tv_totalBill, "field 'tvTotalBill'");
    target.tvTotalBill = finder.castView(view, R.id.tv_totalBill, "field 'tvTotalBill'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    view = finder.findRequiredView(source, R.id.ll_submit, "field 'llSubmit'");
    target.llSubmit = finder.castView(view, R.id.ll_submit, "field 'llSubmit'");
    // The last lookup is the fragment's root content layout, bound the same way as any child view.
    view = finder.findRequiredView(source, R.id.content_add_lineorder, "field 'contentAddLineorder'");
    target.contentAddLineorder = finder.castView(view, R.id.content_add_lineorder, "field 'contentAddLineorder'");
  }

  /**
   * Clears every field bind set, in the same order, so the fragment keeps no references to the
   * views of a destroyed layout; any read of these fields after this and before the next bind sees
   * null.
   */
  @Override public void unbind(T target) {
    target.etOrigin = null;
    target.llOrgin = null;
    target.spDestinations = null;
    target.llDestination = null;
    target.etCartype = null;
    target.llCartype = null;
    target.rbBuy = null;
    target.rbDontbuy = null;
    target.rgInsurance = null;
    target.llInsurance = null;
    target.etCarPrice = null;
    target.llCarPrice = null;
    target.tvCarPriceDesc = null;
    target.tvPay = null;
    target.rbChargeBack = null;
    target.rbChargeArrive = null;
    target.rgCharge = null;
    target.etRefund = null;
    target.llRefund = null;
    target.tvFetchAddr = null;
    target.etFetchAddr = null;
    target.llFetchAddr = null;
    target.etReceiverName = null;
    target.llReveiverName = null;
    target.etReceiverPhone = null;
    target.llReveiverPhone = null;
    target.tvTotalBill = null;
    target.tvPrice = null;
    target.submitButton = null;
    target.llSubmit = null;
    target.contentAddLineorder = null;
  }
}
