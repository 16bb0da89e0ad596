/*
 * Wires the view fields of DriverPayerDetailActivity to the views of its layout and clears them
 * again. ButterKnife calls bind with a Finder and a source object, and bind looks up each id in
 * source, checks that it exists and casts it to the field's declared type before storing it on the
 * target. unbind sets the same 31 fields back to null, so the fields hold views only between a
 * bind and the next unbind, and any use of them after unbind throws NullPointerException.
 */
package cn.prilalin.driver.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

/**
 * The type parameter lets the binder serve DriverPayerDetailActivity or any subclass of it,
 * because every assignment only touches fields declared on that activity; those fields must not be
 * private for these direct writes to compile.
 */
public class DriverPayerDetailActivity$$ViewBinder<T extends cn.prilalin.driver.ui.common.DriverPayerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Performs 31 lookups in the order the fields are declared, each pair finding the view by id and
   * then casting it; the first id absent from source stops binding with an exception whose message
   * includes the quoted field description, and fields assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable reused for every lookup; only its latest value matters when the
    // next cast runs.
    View view;
    // castView casts to the type of the field it is assigned to, so a layout element of another
    // type under this id fails here, with an exception naming the field, rather than later in
    // onCreate.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_orderno, "field 'tvOrderno'");
    target.tvOrderno = finder.castView(view, R.id.tv_orderno, "field 'tvOrderno'");
    view = finder.findRequiredView(source, R.id.tv_origin, "field 'tvOrigin'");
    target.tvOrigin = finder.castView(view, R.id.tv_origin, "field 'tvOrigin'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tvDestination'");
    target.tvDestination = finder.castView(view, R.id.tv_destination, "field 'tvDestination'");
    view = finder.findRequiredView(source, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
    target.tvArrivaltime = finder.castView(view, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
    view = finder.findRequiredView(source, R.id.tv_carinfo, "field 'tvCarinfo'");
    target.tvCarinfo = finder.castView(view, R.id.tv_carinfo, "field 'tvCarinfo'");
    view = finder.findRequiredView(source, R.id.tv_addtionalSrv, "field 'tvAddtionalSrv'");
    target.tvAddtionalSrv = finder.castView(view, R.id.tv_addtionalSrv, "field 'tvAddtionalSrv'");
    view = finder.findRequiredView(source, R.id.tv_sendtime, "field 'tvSendtime'");
    target.tvSendtime = finder.castView(view, R.id.tv_sendtime, "field 'tvSendtime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // marketprice must exist in the layout even though onCreate never writes to it; a missing id
    // that the activity does not use still stops binding.
    view = finder.findRequiredView(source, R.id.marketprice, "field 'marketprice'");
    target.marketprice = finder.castView(view, R.id.marketprice, "field 'marketprice'");
    view = finder.findRequiredView(source, R.id.tv_marketprice, "field 'tvMarketprice'");
    target.tvMarketprice = finder.castView(view, R.id.tv_marketprice, "field 'tvMarketprice'");
    view = finder.findRequiredView(source, R.id.ll_marketprice, "field 'llMarketprice'");
    target.llMarketprice = finder.castView(view, R.id.ll_marketprice, "field 'llMarketprice'");
    view = finder.findRequiredView(source, R.id.expprice, "field 'expprice'");
    target.expprice = finder.castView(view, R.id.expprice, "field 'expprice'");
    view = finder.findRequiredView(source, R.id.tv_expprice, "field 'tvExpprice'");
    target.tvExpprice = finder.castView(view, R.id.tv_expprice, "field 'tvExpprice'");
    view = finder.findRequiredView(source, R.id.ll_expprice, "field 'llExpprice'");
    target.llExpprice = finder.castView(view, R.id.ll_expprice, "field 'llExpprice'");
    view = finder.findRequiredView(source, R.id.tv_bill_desc, "field 'tvBillDesc'");
    target.tvBillDesc = finder.castView(view, R.id.tv_bill_desc, "field 'tvBillDesc'");
    view = finder.findRequiredView(source, R.id.tv_bill, "field 'tvBill'");
    target.tvBill = finder.castView(view, R.id.tv_bill, "field 'tvBill'");
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill'");
    target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
    view = finder.findRequiredView(source, R.id.tv_insfee, "field 'tvInsfee'");
    target.tvInsfee = finder.castView(view, R.id.tv_insfee, "field 'tvInsfee'");
    view = finder.findRequiredView(source, R.id.ll_insfee, "field 'llInsfee'");
    target.llInsfee = finder.castView(view, R.id.ll_insfee, "field 'llInsfee'");
    view = finder.findRequiredView(source, R.id.tv_fee_desc, "field 'tvFeeDesc'");
    target.tvFeeDesc = finder.castView(view, R.id.tv_fee_desc, "field 'tvFeeDesc'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.ll_fee, "field 'llFee'");
    target.llFee = finder.castView(view, R.id.ll_fee, "field 'llFee'");
    view = finder.findRequiredView(source, R.id.tv_totalBill_desc, "field 'tvTotalBillDesc'");
    target.tvTotalBillDesc = finder.castView(view, R.id.tv_totalBill_desc, "field 'tvTotalBillDesc'");
    view = finder.findRequiredView(source, R.id.tv_totalBill, "field 'tvTotalBill'");
    target.tvTotalBill = finder.castView(view, R.id.tv_totalBill, "field 'tvTotalBill'");
    view = finder.findRequiredView(source, R.id.ll_totalBill, "field 'llTotalBill'");
    target.llTotalBill = finder.castView(view, R.id.ll_totalBill, "field 'llTotalBill'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The two EditTexts bound here are the only input fields; driverPay reads their text when
    // validating and building the request.
    view = finder.findRequiredView(source, R.id.et_carmark, "field 'etCarmark'");
    target.etCarmark = finder.castView(view, R.id.et_carmark, "field 'etCarmark'");
    view = finder.findRequiredView(source, R.id.ll_carmark, "field 'llCarmark'");
    target.llCarmark = finder.castView(view, R.id.ll_carmark, "field 'llCarmark'");
    view = finder.findRequiredView(source, R.id.et_driver_phone, "field 'etDriverPhone'");
    target.etDriverPhone = finder.castView(view, R.id.et_driver_phone, "field 'etDriverPhone'");
    view = finder.findRequiredView(source, R.id.ll_driverPhone, "field 'llDriverPhone'");
    target.llDriverPhone = finder.castView(view, R.id.ll_driverPhone, "field 'llDriverPhone'");
  }

  /**
   * Nulls every field bound above, in the same order, which drops the target's references to the
   * view hierarchy; a field added to bind must also be added here, or it will keep its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvOrderno = null;
    target.tvOrigin = null;
    target.tvDestination = null;
    target.tvArrivaltime = null;
    target.tvCarinfo = null;
    target.tvAddtionalSrv = null;
    target.tvSendtime = null;
    target.tvStatus = null;
    target.marketprice = null;
    target.tvMarketprice = null;
    target.llMarketprice = null;
    target.expprice = null;
    target.tvExpprice = null;
    target.llExpprice = null;
    target.tvBillDesc = null;
    target.tvBill = null;
    target.llBill = null;
    target.tvInsfee = null;
    target.llInsfee = null;
    target.tvFeeDesc = null;
    target.tvFee = null;
    target.llFee = null;
    target.tvTotalBillDesc = null;
    target.tvTotalBill = null;
    target.llTotalBill = null;
    target.btnSubmit = null;
    target.etCarmark = null;
    target.llCarmark = null;
    target.etDriverPhone = null;
    target.llDriverPhone = null;
  }
}
