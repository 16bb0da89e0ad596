/*
 * Drives a form for placing an order on a line: origin, a destination picked from the line's
 * stops, car type, optional insurance with a car price, a charge type with a refund amount, and
 * fetch address and receiver details. Changes to destination, car type, car price or the insurance
 * choice call calPrice, which sends a GET quote request and keeps the reply in price for the
 * labels and the refund prefill. submitOrder runs paramsVerify first and, only if it passes, posts
 * the form and closes the activity on a non-null reply. lineStops, origin, seat and routeid are
 * plain fields that must be set before the screen uses them.
 */
package cn.prilalin.driver.ui.line;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.PriceItem;
import cn.prilalin.driver.model.line.LineOrderItem;
import cn.prilalin.driver.model.line.LineStops;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.carowner.CartypeSelectActivity;
import cn.prilalin.driver.ui.common.BaseFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends BaseFragment, which supplies showProgress and declares cancelVolleyRequest; the bound
 * fields below hold views only between onCreateView and onDestroyView.
 */
public class AddLineorderActivityFragment extends BaseFragment {

    /**
     * Serves as both the log tag and the Volley request tag, so cancelVolleyRequest drops every
     * quote and submit request this fragment queued.
     */
    private static String TAG = LogHelper.makeLogTag(AddLineorderActivityFragment.class);

    @Bind(R.id.et_origin)
    EditText etOrigin;
    @Bind(R.id.ll_orgin)
    LinearLayout llOrgin;
    @Bind(R.id.sp_destinations)
    Spinner spDestinations;
    @Bind(R.id.ll_destination)
    LinearLayout llDestination;
    @Bind(R.id.et_cartype)
    EditText etCartype;
    @Bind(R.id.ll_cartype)
    LinearLayout llCartype;
    @Bind(R.id.rb_buy)
    RadioButton rbBuy;
    @Bind(R.id.rb_dontbuy)
    RadioButton rbDontbuy;
    @Bind(R.id.rg_insurance)
    RadioGroup rgInsurance;
    @Bind(R.id.ll_insurance)
    LinearLayout llInsurance;
    @Bind(R.id.et_carPrice)
    EditText etCarPrice;
    @Bind(R.id.ll_carPrice)
    LinearLayout llCarPrice;
    @Bind(R.id.tv_carPrice_desc)
    TextView tvCarPriceDesc;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.rb_charge_back)
    RadioButton rbChargeBack;
    @Bind(R.id.rb_charge_arrive)
    RadioButton rbChargeArrive;
    @Bind(R.id.rg_charge)
    RadioGroup rgCharge;
    @Bind(R.id.et_refund)
    EditText etRefund;
    @Bind(R.id.ll_refund)
    LinearLayout llRefund;
    @Bind(R.id.tv_fetchAddr)
    TextView tvFetchAddr;
    @Bind(R.id.et_fetchAddr)
    EditText etFetchAddr;
    @Bind(R.id.ll_fetchAddr)
    LinearLayout llFetchAddr;
    @Bind(R.id.et_receiver_name)
    EditText etReceiverName;
    @Bind(R.id.ll_reveiverName)
    LinearLayout llReveiverName;
    @Bind(R.id.et_receiver_phone)
    EditText etReceiverPhone;
    @Bind(R.id.ll_reveiverPhone)
    LinearLayout llReveiverPhone;
    @Bind(R.id.tv_totalBill)
    TextView tvTotalBill;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.submit_button)
    Button submitButton;
    @Bind(R.id.ll_submit)
    RelativeLayout llSubmit;
    @Bind(R.id.content_add_lineorder)
    RelativeLayout contentAddLineorder;

    /**
     * Read without a null check in onActivityCreated, so it must be set before that runs; its stop
     * names fill the destination spinner in list order.
     */
    LineStops lineStops;

    /**
     * Latest quote from the server; stays null until the first successful price response and is
     * replaced by each later one.
     */
    PriceItem price;

    /**
     * Copied into the origin field at activity creation; the quote and the submit read that
     * field's text, so later edits there take effect.
     */
    String origin;
    /**
     * Sent as the seat form value; -1 goes out if nothing sets it first.
     */
    int seat = -1;
    /**
     * Becomes the path segment of the submit URL, so with the default the order is posted to
     * lineorders/-1.
     */
    int routeid = -1;

    public AddLineorderActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview= inflater.inflate(R.layout.fragment_add_lineorder, container, false);
        // Fills every @Bind field; the listeners set up in onActivityCreated rely on this, and the
        // fragment lifecycle calls onCreateView before onActivityCreated.
        ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        etOrigin.setText(origin);
        // The spinner positions follow the order getLinestops returns, and the selected item's
        // text is what gets sent as destination.
        List<String> destinations = new ArrayList<>();
        for(LineStops.LinestopsEntity stop:lineStops.getLinestops()) {
            destinations.add(stop.getStop());
        }
        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, destinations);
        spDestinations.setAdapter(spAdapter);
        spDestinations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new destination changes the quote, so the price is requested again; calPrice
                // itself skips the request while origin or car type is still empty.
                calPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etCartype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), CartypeSelectActivity.class);
                // Car type comes only from the selection screen; request code 2 is the value
                // onActivityResult checks to pick up the choice.
                startActivityForResult(it, 2);
            }
        });
        etCarPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text only shows a toast and keeps the last quote; a value from 10000 to
                // 50000000 inclusive asks for a new quote and anything else zeroes the displayed
                // totals. For example 9999 resets, 10000 quotes, 50000001 resets.
                if(s.toString().length()>0) {
                    if((Integer.valueOf(s.toString()) <= 50000000) && (Integer.valueOf(s.toString())>=10000)) {
                        calPrice();
                    } else {
                        resetPrice();
                    }
                } else {
                    Toast.makeText(getActivity(),"轿车总价不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rgInsurance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Buying insurance shows the car price input and its description, not buying hides
                // both; either way the quote is redone because if_ins is part of the request.
                if(checkedId == R.id.rb_buy) {
                    llCarPrice.setVisibility(View.VISIBLE);
                    tvCarPriceDesc.setVisibility(View.VISIBLE);
                } else {
                    llCarPrice.setVisibility(View.GONE);
                    tvCarPriceDesc.setVisibility(View.GONE);
                }
                calPrice();
            }
        });
        rgCharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Charge on arrival shows the refund input and, once a quote exists, fills it with
                // insurance plus charge rounded to a whole number, e.g. charge 1500.4 and
                // insurance 200 give 1700. Switching back only hides the field, so its text stays
                // and is still submitted.
                if(checkedId == R.id.rb_charge_arrive) {
                    llRefund.setVisibility(View.VISIBLE);
                    if(price!=null) {
                        etRefund.setText(String.format(Locale.CHINA,"%.0f",price.getInsurance() + price.getCharge()));
                    }
                } else {
                    llRefund.setVisibility(View.GONE);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the car type picker's request code is handled, and only when it returned RESULT_OK;
        // a cancelled pick leaves the field untouched.
        if(requestCode == 2) {
            if(resultCode == Activity.RESULT_OK) {
                String cartype = data.getStringExtra("result");
                // Picking the same type again skips the update and the extra quote; a new type
                // also clears any error paramsVerify left on the field.
                if(!cartype.equals(etCartype.getText().toString())) {
                    etCartype.setText(cartype);
                    etCartype.setError(null);
                    calPrice();
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView by setting each bound field back to null.
        ButterKnife.unbind(this);
    }

    private void resetPrice() {
        // Shows zero freight, insurance and total without clearing price, so the refund prefill
        // can still use the last quote.
        tvTotalBill.setText("总价: " + 0 + "元");
        tvPrice.setText("运费"+ 0 +"元, 保险费" + 0 + "元");
    }

    /**
     * 根据参数计算价格
     */
    private void calPrice() {

        // Checks run in order and stop at the first gap: empty origin or destination only log,
        // empty car type also takes focus, and when insuring an out-of-range car price shows a
        // toast. Only after all pass is a quote requested. The local origin here shadows the
        // field.
        String origin = etOrigin.getText().toString();
        if(origin.isEmpty()) {
            LogHelper.w(TAG,"始发地无效");
        } else {
            String destination = spDestinations.getSelectedItem().toString();
            if(destination.isEmpty()) {
                LogHelper.w(TAG,"目的地无效");
            } else {
                String cartype = etCartype.getText().toString();
                if(cartype.isEmpty()) {
                    LogHelper.w(TAG,"轿车类型为空");
                    etCartype.requestFocus();
                } else {
                    if(getIfIns() == 1) {
                        String totalPriceString = etCarPrice.getText().toString();
                        if(totalPriceString.isEmpty()) {
                            return;
                        } else {
                            int totalPrice = Integer.valueOf(totalPriceString);
                            if((totalPrice > 50000000) || (totalPrice<10000)) {
                                Toast.makeText(getActivity(),getString(R.string.totalprice_hint),Toast.LENGTH_SHORT).show();
                                etCarPrice.requestFocus();
                                return;
                            } else {
                                etCarPrice.setError(null);
                            }
                        }
                    }
                    // Every input travels as a query parameter; text fields are URL-encoded,
                    // car_price is sent as typed even when insurance is off, and old_car is always
                    // 0.
                    String url = AppConfig.api_url + "lineorders/"
                            + "price?"+"XDEBUG_SESSION_START=PHPSTORM"
                            + "&old_car=" + 0
                            + "&car_type=" + URLEncoder.encode(etCartype.getText().toString())
                            + "&car_price=" + etCarPrice.getText().toString()
                            + "&origin=" + URLEncoder.encode(etOrigin.getText().toString())
                            + "&destination=" + URLEncoder.encode(spDestinations.getSelectedItem().toString())
                            + "&if_ins=" + getIfIns();

                    GsonRequest<PriceItem> myReq = new GsonRequest<>(
                            Request.Method.GET,
                            url,
                            PriceItem.class,
                            null,
                            new Response.Listener<PriceItem>() {

                                @Override
                                public void onResponse(PriceItem response) {
                                    // A null reply only logs and leaves the previous quote and
                                    // labels as they were.
                                    if(response == null) {
                                        LogHelper.i(TAG,"response为空");
                                    } else {
                                        // The total is insurance plus charge to two decimals, so
                                        // charge 1500.4 and insurance 200 show 总价: 1700.40元, while
                                        // insurance alone is printed as a whole number.
                                        price = response;
                                        tvTotalBill.setText(String.format(Locale.CHINA,"总价: %.2f元",price.getInsurance() + price.getCharge()));
                                        tvPrice.setText(String.format(Locale.CHINA,"运费%.2f元, 保险费%d元",price.getCharge(),price.getInsurance()));
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Helper.processVolleyErrorMsg(getActivity(), error);
                                }
                            });
                    // The tag lets cancelVolleyRequest drop this quote while it is still pending.
                    myReq.setTag(TAG);
                    VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
                }
            }
        }
    }

    /**
     * 提交订单到服务端
     */
    public void submitOrder() {
        // Nothing is sent unless every check passes; paramsVerify has already marked the first
        // problem it found.
        if(paramsVerify()) {
            Map<String,String> params = new HashMap<>();

            // The progress indicator shown here is hidden again in both the success and the error
            // callback.
            showProgress(true, null, "正在提交...");
            // routeid fills the path through %d, e.g. 12 gives lineorders/12 under the API base
            // URL.
            String url = AppConfig.api_url + String.format(Locale.CHINA,"lineorders/%d?XDEBUG_SESSION_START=PHPSTORM", routeid);
            params.put("seat", String.valueOf(seat));
            params.put("origin", etOrigin.getText().toString());
            params.put("destination", spDestinations.getSelectedItem().toString());
            params.put("car_type", etCartype.getText().toString());
            params.put("old_car", "0");
            params.put("if_ins", String.valueOf(getIfIns()));
            params.put("car_price", etCarPrice.getText().toString());
            params.put("charge_type", String.valueOf(getChargeType()));
            params.put("refund", etRefund.getText().toString());
            params.put("fetch_address", etFetchAddr.getText().toString());
            params.put("receiver_name", etReceiverName.getText().toString());
            params.put("receiver_phone", etReceiverPhone.getText().toString());
            GsonRequest<LineOrderItem> myReq = new GsonRequest<>(Request.Method.POST,
                    url,
                    LineOrderItem.class,
                    params,
                    new Response.Listener<LineOrderItem>() {
                        @Override
                        public void onResponse(LineOrderItem response) {
                            showProgress(false, null, null);
                            // A non-null reply finishes the host activity, closing the form; a
                            // null one only hides progress and keeps the form open.
                            if(response == null) {
                                LogHelper.i(TAG,"response为空");
                            } else {
                                getActivity().finish();
                            }
                        }}, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showProgress(false, null, null);
                    Helper.processVolleyErrorMsg(getActivity(), error);
                }
            });
            myReq.setTag(TAG);
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
        }
    }

    /**
     * 提交订单前的检查
     * @return true 检查通过  false 检查不通过
     */
    boolean paramsVerify() {

        // Clears errors a previous attempt may have left on these four inputs before checking
        // again.
        etCartype.setError(null);
        etReceiverPhone.setError(null);
        etCarPrice.setError(null);
        etFetchAddr.setError(null);

        String origin = etOrigin.getText().toString();
        // Checks stop at the first failure, shown as a toast for origin and destination and as a
        // field error, mostly with focus, for the rest; every path that does not reach the final
        // else falls through and returns false.
        if(origin.isEmpty()) {
            LogHelper.w(TAG,"始发地无效");
            Toast.makeText(getActivity(),"始发地无效",Toast.LENGTH_SHORT).show();
        } else {
            String destination = spDestinations.getSelectedItem().toString();
            if(destination.isEmpty()) {
                LogHelper.w(TAG,"目的地无效");
                Toast.makeText(getActivity(),"目的地无效",Toast.LENGTH_SHORT).show();
            } else {
                String cartype = etCartype.getText().toString();
                if(cartype.isEmpty()) {
                    LogHelper.w(TAG,"轿车类型为空");
                    etCartype.setError("轿车类型无效");
                    etCartype.requestFocus();
                } else {
                    // Car price is checked only when insuring, against the same 10000 to 50000000
                    // range calPrice uses.
                    if(getIfIns() == 1) {
                        String totalPriceString = etCarPrice.getText().toString();
                        if(totalPriceString.isEmpty()) {
                            etCarPrice.setError("轿车总价无效");
                            return false;
                        } else {
                            int totalPrice = Integer.valueOf(totalPriceString);
                            if((totalPrice > 50000000) || (totalPrice<10000)) {
                                etCarPrice.setError(getString(R.string.totalprice_hint));
                                etCarPrice.requestFocus();
                                return false;
                            } else {
                                etCarPrice.setError(null);
                            }
                        }
                    }
                    // A refund amount is required only for charge on arrival, and only its
                    // emptiness is checked.
                    if(getChargeType() == 1) {
                        String refundStr = etRefund.getText().toString();
                        if(refundStr.isEmpty()) {
                            etRefund.setError("到收金额无效");
                            return false;
                        }
                    }
                    if (TextUtils.isEmpty(etFetchAddr.getText().toString())) {
                        etFetchAddr.setError(getString(R.string.error_invalid_senderAddr));
                        etFetchAddr.requestFocus();
                    } else if(TextUtils.isEmpty(etReceiverName.getText().toString())) {
                        etReceiverName.setError(getString(R.string.error_invalid_receiverName));
                        etReceiverName.requestFocus();
                    } else if(TextUtils.isEmpty(etReceiverPhone.getText().toString())) {
                        etReceiverPhone.setError(getString(R.string.error_invalid_receiverPhone));
                        etReceiverPhone.requestFocus();
                    } else if(!Helper.isPhone(etReceiverPhone.getText().toString())){
                        etReceiverPhone.setError(getString(R.string.error_invalid_phone));
                        etReceiverPhone.requestFocus();
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 1 when the buy button is checked, otherwise 0, including when no button is checked and the
     * group reports -1.
     */
    private int getIfIns() {
        return rgInsurance.getCheckedRadioButtonId() == R.id.rb_buy ? 1 : 0;
    }

    /**
     * 1 for charge on arrival, 0 for any other state, including nothing checked.
     */
    private int getChargeType() {
        return rgCharge.getCheckedRadioButtonId() == R.id.rb_charge_arrive ? 1 : 0;
    }

    /**
     * Cancels every request queued with TAG, which covers both the price quote and the order
     * submit.
     */
    @Override
    public void cancelVolleyRequest(RequestQueue queue) {
        queue.cancelAll(TAG);
    }
}
