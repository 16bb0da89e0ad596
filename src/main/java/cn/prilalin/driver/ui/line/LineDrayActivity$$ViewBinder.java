/*
 * Connects each view field of a LineDrayActivity to the view with the same resource id, and clears
 * those fields again. bind runs one find-then-cast pair per field in a fixed order.
 * findRequiredView looks the id up in source and throws IllegalStateException when the view is
 * absent, with the description string in the message. castView then converts the view to the
 * field's declared type. unbind writes null into the same fifty fields, so the activity no longer
 * holds its views.
 */
package cn.prilalin.driver.ui.line;

import android.view.View;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;

/**
 * T may be LineDrayActivity or any subclass of it, so one binder serves both. The binder assigns
 * the fields directly, which only works because the activity declares them package-private and
 * both classes sit in the same package.
 */
public class LineDrayActivity$$ViewBinder<T extends LineDrayActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For an activity bound with ButterKnife.bind(this), source is the activity itself. Every
     * lookup is required, so a layout missing any one of these ids throws at that field and leaves
     * every later field in this method unassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair reuses the local view: find by id, then cast to the field type. The quoted
        // string only feeds the error message and should name the field being bound so a failure
        // points at the right one.
        view = finder.findRequiredView(source, R.id.iv0, "field 'iv0'");
        target.iv0 = finder.castView(view, R.id.iv0, "field 'iv0'");
        view = finder.findRequiredView(source, R.id.tv0, "field 'tv0'");
        target.tv0 = finder.castView(view, R.id.tv0, "field 'tv0'");
        // rl_seat containers are cast to RelativeLayout, so the element with that id in the layout
        // must be a RelativeLayout or a subclass; otherwise castView fails here rather than later
        // in the activity.
        view = finder.findRequiredView(source, R.id.rl_seat0, "field 'rlSeat0'");
        target.rlSeat0 = finder.castView(view, R.id.rl_seat0, "field 'rlSeat0'");
        // The same icon, label and container triple repeats for seats 1 to 11. Adding a seat means
        // adding all three lookups here and the matching three nulls in unbind.
        view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
        target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.rl_seat1, "field 'rlSeat1'");
        target.rlSeat1 = finder.castView(view, R.id.rl_seat1, "field 'rlSeat1'");
        view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
        target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.rl_seat2, "field 'rlSeat2'");
        target.rlSeat2 = finder.castView(view, R.id.rl_seat2, "field 'rlSeat2'");
        view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
        target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
        view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.rl_seat3, "field 'rlSeat3'");
        target.rlSeat3 = finder.castView(view, R.id.rl_seat3, "field 'rlSeat3'");
        view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
        target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
        view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
        target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
        view = finder.findRequiredView(source, R.id.rl_seat4, "field 'rlSeat4'");
        target.rlSeat4 = finder.castView(view, R.id.rl_seat4, "field 'rlSeat4'");
        view = finder.findRequiredView(source, R.id.iv5, "field 'iv5'");
        target.iv5 = finder.castView(view, R.id.iv5, "field 'iv5'");
        view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
        target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
        view = finder.findRequiredView(source, R.id.rl_seat5, "field 'rlSeat5'");
        target.rlSeat5 = finder.castView(view, R.id.rl_seat5, "field 'rlSeat5'");
        view = finder.findRequiredView(source, R.id.iv6, "field 'iv6'");
        target.iv6 = finder.castView(view, R.id.iv6, "field 'iv6'");
        view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
        target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
        view = finder.findRequiredView(source, R.id.rl_seat6, "field 'rlSeat6'");
        target.rlSeat6 = finder.castView(view, R.id.rl_seat6, "field 'rlSeat6'");
        view = finder.findRequiredView(source, R.id.iv7, "field 'iv7'");
        target.iv7 = finder.castView(view, R.id.iv7, "field 'iv7'");
        view = finder.findRequiredView(source, R.id.tv7, "field 'tv7'");
        target.tv7 = finder.castView(view, R.id.tv7, "field 'tv7'");
        view = finder.findRequiredView(source, R.id.rl_seat7, "field 'rlSeat7'");
        target.rlSeat7 = finder.castView(view, R.id.rl_seat7, "field 'rlSeat7'");
        view = finder.findRequiredView(source, R.id.iv8, "field 'iv8'");
        target.iv8 = finder.castView(view, R.id.iv8, "field 'iv8'");
        view = finder.findRequiredView(source, R.id.tv8, "field 'tv8'");
        target.tv8 = finder.castView(view, R.id.tv8, "field 'tv8'");
        view = finder.findRequiredView(source, R.id.rl_seat8, "field 'rlSeat8'");
        target.rlSeat8 = finder.castView(view, R.id.rl_seat8, "field 'rlSeat8'");
        view = finder.findRequiredView(source, R.id.iv9, "field 'iv9'");
        target.iv9 = finder.castView(view, R.id.iv9, "field 'iv9'");
        view = finder.findRequiredView(source, R.id.tv9, "field 'tv9'");
        target.tv9 = finder.castView(view, R.id.tv9, "field 'tv9'");
        view = finder.findRequiredView(source, R.id.rl_seat9, "field 'rlSeat9'");
        target.rlSeat9 = finder.castView(view, R.id.rl_seat9, "field 'rlSeat9'");
        view = finder.findRequiredView(source, R.id.iv10, "field 'iv10'");
        target.iv10 = finder.castView(view, R.id.iv10, "field 'iv10'");
        view = finder.findRequiredView(source, R.id.tv10, "field 'tv10'");
        target.tv10 = finder.castView(view, R.id.tv10, "field 'tv10'");
        view = finder.findRequiredView(source, R.id.rl_seat10, "field 'rlSeat10'");
        target.rlSeat10 = finder.castView(view, R.id.rl_seat10, "field 'rlSeat10'");
        view = finder.findRequiredView(source, R.id.iv11, "field 'iv11'");
        target.iv11 = finder.castView(view, R.id.iv11, "field 'iv11'");
        view = finder.findRequiredView(source, R.id.tv11, "field 'tv11'");
        target.tv11 = finder.castView(view, R.id.tv11, "field 'tv11'");
        view = finder.findRequiredView(source, R.id.rl_seat11, "field 'rlSeat11'");
        target.rlSeat11 = finder.castView(view, R.id.rl_seat11, "field 'rlSeat11'");
        // After the twelve seat triples come the route detail texts, the four stop-time texts and
        // the driver and vehicle views.
        view = finder.findRequiredView(source, R.id.tv_orderno, "field 'tvOrderno'");
        target.tvOrderno = finder.castView(view, R.id.tv_orderno, "field 'tvOrderno'");
        view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
        target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
        view = finder.findRequiredView(source, R.id.tv_station, "field 'tvStation'");
        target.tvStation = finder.castView(view, R.id.tv_station, "field 'tvStation'");
        view = finder.findRequiredView(source, R.id.tv_sendtime, "field 'tvSendtime'");
        target.tvSendtime = finder.castView(view, R.id.tv_sendtime, "field 'tvSendtime'");
        view = finder.findRequiredView(source, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
        target.tvArrivaltime = finder.castView(view, R.id.tv_arrivaltime, "field 'tvArrivaltime'");
        view = finder.findRequiredView(source, R.id.tv_time0, "field 'tvTime0'");
        target.tvTime0 = finder.castView(view, R.id.tv_time0, "field 'tvTime0'");
        view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
        target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
        view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
        target.tvTime2 = finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
        view = finder.findRequiredView(source, R.id.tv_time3, "field 'tvTime3'");
        target.tvTime3 = finder.castView(view, R.id.tv_time3, "field 'tvTime3'");
        view = finder.findRequiredView(source, R.id.tv_plateno, "field 'tvPlateno'");
        target.tvPlateno = finder.castView(view, R.id.tv_plateno, "field 'tvPlateno'");
        view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
        target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
        // ivDriver and ivCar are cast to Volley's NetworkImageView, so their layout elements must
        // be that type for the activity to call setImageUrl on them.
        view = finder.findRequiredView(source, R.id.iv_driver, "field 'ivDriver'");
        target.ivDriver = finder.castView(view, R.id.iv_driver, "field 'ivDriver'");
        view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
        target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
        view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
        target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order. A field added to bind needs a
     * matching line here, or the activity keeps a reference to that view after unbinding.
     */
    @Override public void unbind(T target) {
        target.iv0 = null;
        target.tv0 = null;
        target.rlSeat0 = null;
        target.iv1 = null;
        target.tv1 = null;
        target.rlSeat1 = null;
        target.iv2 = null;
        target.tv2 = null;
        target.rlSeat2 = null;
        target.iv3 = null;
        target.tv3 = null;
        target.rlSeat3 = null;
        target.iv4 = null;
        target.tv4 = null;
        target.rlSeat4 = null;
        target.iv5 = null;
        target.tv5 = null;
        target.rlSeat5 = null;
        target.iv6 = null;
        target.tv6 = null;
        target.rlSeat6 = null;
        target.iv7 = null;
        target.tv7 = null;
        target.rlSeat7 = null;
        target.iv8 = null;
        target.tv8 = null;
        target.rlSeat8 = null;
        target.iv9 = null;
        target.tv9 = null;
        target.rlSeat9 = null;
        target.iv10 = null;
        target.tv10 = null;
        target.rlSeat10 = null;
        target.iv11 = null;
        target.tv11 = null;
        target.rlSeat11 = null;
        // Non-seat fields are cleared in the same order in which bind filled them.
        target.tvOrderno = null;
        target.tvLine = null;
        target.tvStation = null;
        target.tvSendtime = null;
        target.tvArrivaltime = null;
        target.tvTime0 = null;
        target.tvTime1 = null;
        target.tvTime2 = null;
        target.tvTime3 = null;
        target.tvPlateno = null;
        target.tvDriver = null;
        target.ivDriver = null;
        target.tvCar = null;
        target.ivCar = null;
    }
}
