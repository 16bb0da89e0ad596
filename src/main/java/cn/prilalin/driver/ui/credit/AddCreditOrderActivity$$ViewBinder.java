/*
 * Wires the credit-order screen's layout views into the activity's fields and its click handling.
 * bind looks up each view by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. Views that take clicks get a debouncing listener that forwards
 * to the target's single onViewClicked, which tells them apart by view id. unbind sets the same
 * fields back to null, so it belongs after bind, and the fields are unusable afterward.
 */
package cn.prilalin.driver.ui.credit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.prilalin.driver.R;

/**
 * The type parameter is AddCreditOrderActivity or a subclass, so the fields it assigns are
 * reachable from this same package; they are declared there without an access modifier.
 */
public class AddCreditOrderActivity$$ViewBinder<T extends AddCreditOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in one fixed order and reuses the single view local for each.
   * findRequiredView fails with an error naming the quoted field or method when the id is absent
   * from the layout, so a missing view surfaces at bind time rather than as a null later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_origin, "field 'etOrigin' and method 'onViewClicked'");
    target.etOrigin = finder.castView(view, R.id.et_origin, "field 'etOrigin'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a double tap on a picker or on the submit button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_destination, "field 'etDestination' and method 'onViewClicked'");
    target.etDestination = finder.castView(view, R.id.et_destination, "field 'etDestination'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCertification is only bound as a field with no listener; the clickable part of that row is
    // rlCertification, bound next.
    view = finder.findRequiredView(source, R.id.tv_certification, "field 'tvCertification'");
    target.tvCertification = finder.castView(view, R.id.tv_certification, "field 'tvCertification'");
    view = finder.findRequiredView(source, R.id.rl_certification, "field 'rlCertification' and method 'onViewClicked'");
    target.rlCertification = finder.castView(view, R.id.rl_certification, "field 'rlCertification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_carmodel, "field 'etCarmodel' and method 'onViewClicked'");
    target.etCarmodel = finder.castView(view, R.id.et_carmodel, "field 'etCarmodel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guide_price, "field 'tvGuidePrice'");
    target.tvGuidePrice = finder.castView(view, R.id.tv_guide_price, "field 'tvGuidePrice'");
    view = finder.findRequiredView(source, R.id.et_car_source, "field 'etCarSource' and method 'onViewClicked'");
    target.etCarSource = finder.castView(view, R.id.et_car_source, "field 'etCarSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_source, "field 'tvCarSource'");
    target.tvCarSource = finder.castView(view, R.id.tv_car_source, "field 'tvCarSource'");
    view = finder.findRequiredView(source, R.id.tv_totalBill, "field 'tvTotalBill'");
    target.tvTotalBill = finder.castView(view, R.id.tv_totalBill, "field 'tvTotalBill'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.et_receiver_name, "field 'etReceiverName'");
    target.etReceiverName = finder.castView(view, R.id.et_receiver_name, "field 'etReceiverName'");
    view = finder.findRequiredView(source, R.id.et_receiver_phone, "field 'etReceiverPhone'");
    target.etReceiverPhone = finder.castView(view, R.id.et_receiver_phone, "field 'etReceiverPhone'");
    view = finder.findRequiredView(source, R.id.ib_minus, "field 'ibMinus' and method 'onViewClicked'");
    target.ibMinus = finder.castView(view, R.id.ib_minus, "field 'ibMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etCarnum gets no click listener; the activity watches its text instead, and ibMinus and
    // ibPlus around it step the value.
    view = finder.findRequiredView(source, R.id.et_carnum, "field 'etCarnum'");
    target.etCarnum = finder.castView(view, R.id.et_carnum, "field 'etCarnum'");
    view = finder.findRequiredView(source, R.id.ib_plus, "field 'ibPlus' and method 'onViewClicked'");
    target.ibPlus = finder.castView(view, R.id.ib_plus, "field 'ibPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_carPrice, "field 'etCarPrice'");
    target.etCarPrice = finder.castView(view, R.id.et_carPrice, "field 'etCarPrice'");
    view = finder.findRequiredView(source, R.id.et_loan, "field 'etLoan'");
    target.etLoan = finder.castView(view, R.id.et_loan, "field 'etLoan'");
    view = finder.findRequiredView(source, R.id.et_earnest, "field 'etEarnest'");
    target.etEarnest = finder.castView(view, R.id.et_earnest, "field 'etEarnest'");
    view = finder.findRequiredView(source, R.id.tv_prepay, "field 'tvPrepay'");
    target.tvPrepay = finder.castView(view, R.id.tv_prepay, "field 'tvPrepay'");
    view = finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
    target.tvInterest = finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.ib_help, "field 'ibHelp' and method 'onViewClicked'");
    target.ibHelp = finder.castView(view, R.id.ib_help, "field 'ibHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbInvoice is bound without a click listener here; the activity observes its check changes
    // with a listener of its own.
    view = finder.findRequiredView(source, R.id.cb_invoice, "field 'cbInvoice'");
    target.cbInvoice = finder.castView(view, R.id.cb_invoice, "field 'cbInvoice'");
    view = finder.findRequiredView(source, R.id.tv_peroid, "field 'tvPeroid'");
    target.tvPeroid = finder.castView(view, R.id.tv_peroid, "field 'tvPeroid'");
    // Only the listener is attached; the activity keeps no field for the submit button, which is
    // why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each bound field so the activity no longer holds the views; the listeners attached in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.etOrigin = null;
    target.etDestination = null;
    target.tvCertification = null;
    target.rlCertification = null;
    target.etCarmodel = null;
    target.tvGuidePrice = null;
    target.etCarSource = null;
    target.tvCarSource = null;
    target.tvTotalBill = null;
    target.tvPrice = null;
    target.etReceiverName = null;
    target.etReceiverPhone = null;
    target.ibMinus = null;
    target.etCarnum = null;
    target.ibPlus = null;
    target.etCarPrice = null;
    target.etLoan = null;
    target.etEarnest = null;
    target.tvPrepay = null;
    target.tvInterest = null;
    target.ibHelp = null;
    target.cbInvoice = null;
    target.tvPeroid = null;
  }
}
