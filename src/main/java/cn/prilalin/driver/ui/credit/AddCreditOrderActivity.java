/*
 * Collects a car-shipping order with an advance loan, prices it live and submits it. Pickers for
 * origin, destination and car model return through onActivityResult, while text watchers on count,
 * price, loan and earnest, plus the invoice box, funnel into priceQuery. priceQuery runs
 * validation silently and, only if it passes, sends a GET and fills the fee views. calPrepay
 * derives the down payment locally, and getRoutePrice fetches the transit time after a destination
 * pick. submitOrder validates loudly, then POSTs the order and closes the page on success.
 */
package cn.prilalin.driver.ui.credit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.OrderItem;
import cn.prilalin.driver.model.PriceItem;
import cn.prilalin.driver.model.RouteItem;
import cn.prilalin.driver.model.credit.CarItem;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.carowner.CityActivity;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 创建垫付发车订单
 */
public class AddCreditOrderActivity extends BaseActivity {
    /**
     * Doubles as the log tag and the tag set on every request this page queues, which
     * cancelVolleyRequest uses to cancel them together.
     */
    public static final String TAG = LogHelper.makeLogTag(AddCreditOrderActivity.class);

    /**
     * Id of the car model last applied, 0 until one is picked; onActivityResult compares against
     * it to skip re-applying the same model.
     */
    int modelId = 0;
    /**
     * The picked car model, null until the picker returns one; validation treats null as invalid,
     * and priceQuery and submitOrder read it only after validation passes.
     */
    CarItem model = null;

    @Bind(R.id.et_origin)
    EditText etOrigin;
    @Bind(R.id.et_destination)
    EditText etDestination;
    @Bind(R.id.tv_certification)
    TextView tvCertification;
    @Bind(R.id.rl_certification)
    RelativeLayout rlCertification;
    @Bind(R.id.et_carmodel)
    EditText etCarmodel;
    @Bind(R.id.tv_guide_price)
    TextView tvGuidePrice;
    @Bind(R.id.et_car_source)
    EditText etCarSource;
    @Bind(R.id.tv_car_source)
    TextView tvCarSource;
    @Bind(R.id.tv_totalBill)
    TextView tvTotalBill;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.et_receiver_name)
    EditText etReceiverName;
    @Bind(R.id.et_receiver_phone)
    EditText etReceiverPhone;
    @Bind(R.id.ib_minus)
    ImageButton ibMinus;
    @Bind(R.id.et_carnum)
    EditText etCarnum;
    @Bind(R.id.ib_plus)
    ImageButton ibPlus;
    @Bind(R.id.et_carPrice)
    EditText etCarPrice;
    @Bind(R.id.et_loan)
    EditText etLoan;
    @Bind(R.id.et_earnest)
    EditText etEarnest;
    @Bind(R.id.tv_prepay)
    TextView tvPrepay;
    @Bind(R.id.tv_interest)
    TextView tvInterest;
    @Bind(R.id.ib_help)
    ImageButton ibHelp;
    @Bind(R.id.cb_invoice)
    CheckBox cbInvoice;
    @Bind(R.id.tv_peroid)
    TextView tvPeroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_order);
        setupToolbar();
        // The up button shows a close icon; onOptionsItemSelected finishes the page when it is
        // pressed.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);

        // Must follow setContentView so the views exist, and must precede initView, which uses the
        // bound fields at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Values 0 and 1 put a prompt in the certification row and open the certification dialog
        // right away; 2 only changes the row text; 3 hides the row; any other value leaves the
        // layout as is. submitOrder separately refuses to submit while the value is 1 or less.
        switch (AppConfig.verification) {
            case 0:
                tvCertification.setText(" 垫款发车需要实名认证");
                toCertification();
                break;
            case 1:
                tvCertification.setText(" 实名认证审核未通过，请重新提交");
                toCertification();
                break;
            case 2:
                tvCertification.setText(" 实名认证审核中");
                break;
            case 3:
                rlCertification.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        etCarnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Button states are updated only for non-empty text: "1" disables minus, "99"
                // disables plus, and "50" enables both. priceQuery still runs on an empty field,
                // where validation fails and the price is just cleared.
                if (!s.toString().isEmpty()) {
                    int carnum = Integer.valueOf(s.toString());
                    ibMinus.setEnabled(carnum > 1);
                    ibPlus.setEnabled(carnum < 99);
                }
                priceQuery();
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
                // An empty field, or a lone decimal point that is no number yet, does nothing, so
                // the last shown price stays until another input changes.
                if (s.toString().length() > 0 && !".".equals(s.toString())) {
                    // The field is in units of ten thousand, so "12.5" becomes 125000, with the
                    // cast truncating. The accepted range of 10000 to 50000000, that is 1 to 5000
                    // in the field, matches the bounds validation checks.
                    int price = (int) (Double.valueOf(s.toString()) * 10000.0);
                    if (price <= 50000000 && price >= 10000) {
                        priceQuery();
                        calPrepay();
                    } else {
                        // Out of range, the totals are cleared instead of querying, since
                        // validation would reject this price with the same bounds.
                        resetPrice();
                    }
                }
            }
        });

        etLoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The loan is part of both the price query and the down payment, so both are
                // refreshed; the earnest below only affects the down payment.
                if (s.toString().length() > 0) {
                    priceQuery();
                    calPrepay();
                }
            }
        });

        etEarnest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    calPrepay();
                }
            }
        });

        // The checkbox maps to the if_invoice parameter of the price query, so any toggle
        // re-prices.
        cbInvoice.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                priceQuery();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {

    }

    @Override
    public void cancelVolleyRequest(RequestQueue requestQueue) {
        requestQueue.cancelAll(TAG);
    }

    /**
     * Every clickable view lands here and is told apart by id. The request codes 0, 1 and 2 used
     * below are the ones onActivityResult switches on.
     */
    @OnClick({R.id.rl_certification, R.id.et_carmodel, R.id.ib_minus, R.id.ib_plus, R.id.et_car_source, R.id.ib_help, R.id.submit_button, R.id.et_origin, R.id.et_destination})
    public void onViewClicked(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.rl_certification:
                it = new Intent(this, CertificationActivity.class);
                startActivity(it);
                break;
            case R.id.et_carmodel:
                it = new Intent(this, CarModelActivity.class);
                startActivityForResult(it, 2);
                break;
            case R.id.ib_minus:
                carnumStep(false);
                break;
            case R.id.ib_plus:
                carnumStep(true);
                break;
            case R.id.et_car_source:
                selectCarSource();
                break;
            case R.id.ib_help:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("利息计算说明");
                // Only shows the interest rule as text; the interest amount itself comes from the
                // price response in priceQuery.
                builder.setMessage("利息 = " + "垫款额(元)*万分之五*运输周期(天)+" + "20元合格证快递费")
                        .setPositiveButton("确定", null);
                builder.create().show();
                break;
            case R.id.submit_button:
                submitOrder();
                break;
            case R.id.et_origin:
                it = new Intent(this, CityActivity.class);
                it.putExtra("B_ORIGIN", true);
                it.putExtra("SRV", 2);
                startActivityForResult(it, 0);
                break;
            case R.id.et_destination:
                // The destination picker is given the origin city as ORIGIN_CITY, so it is blocked
                // with a toast until an origin is set.
                if (etOrigin.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请先选择始发地", Toast.LENGTH_SHORT).show();
                    break;
                }

                it = new Intent(this, CityActivity.class);
                it.putExtra("B_ORIGIN", false);
                it.putExtra("ORIGIN_CITY", etOrigin.getText().toString());
                it.putExtra("SRV", 2);
                startActivityForResult(it, 1);
                break;
        }
    }

    /**
     * Steps the car count by one within 1 to 99: an empty field becomes "1", plus at 99 stays 99,
     * and minus at 1 stays 1. Setting the text fires the count watcher, which updates the buttons
     * again and re-runs priceQuery.
     */
    private void carnumStep(boolean plus) {
        String carnumText = etCarnum.getText().toString();
        if (carnumText.isEmpty()) {
            // The empty case leaves the button states to the watcher that this setText triggers.
            etCarnum.setText("1");
        } else {
            int carnum = Integer.valueOf(carnumText);
            if (plus) {
                if (carnum < 99) {
                    ++carnum;
                } else {
                    carnum = 99;
                }
            } else {
                if (carnum > 1) {
                    --carnum;
                } else {
                    carnum = 1;
                }
            }

            ibMinus.setEnabled(carnum > 1);
            ibPlus.setEnabled(carnum < 99);
            etCarnum.setText(String.valueOf(carnum));
            etCarnum.moveCursorToVisibleOffset();
            // Puts the cursor after the new digits, for example at position 2 for "10", so further
            // typing appends.
            etCarnum.setSelection(String.valueOf(carnum).length());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the origin picker and 1 the destination picker; any other code is
        // treated as the car model picker, which is started with 2.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String city = data.getStringExtra("result");
                // Re-picking the current city does nothing. A new origin clears the destination,
                // because that was chosen against the old origin, and resets the shown price. The
                // empty destination then fails validation in later price queries until a new one
                // is picked.
                if (!city.equals(etOrigin.getText().toString())) {
                    etOrigin.setText(city);
                    etOrigin.setError(null);
                    etDestination.setText("");
                    resetPrice();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String city = data.getStringExtra("result");
                if (!city.equals(etDestination.getText().toString())) {
                    etDestination.setText(city);
                    etDestination.setError(null);
                    // Only a destination change fetches the transit period, since getRoutePrice
                    // needs both cities and an origin change has just cleared the destination.
                    priceQuery();
                    getRoutePrice();
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                // The model is replaced even when its id matches the previous one; only the
                // display update and the re-price are skipped in that case.
                model = data.getParcelableExtra("result");
                int newid = model.getId();
                if (newid != modelId) {
                    modelId = newid;

                    etCarmodel.setText(model.getName());
                    etCarmodel.setError(null);

                    double price = model.getPrice();

                    tvGuidePrice.setVisibility(View.VISIBLE);
                    // The guide price is in yuan and shown in ten thousands, so 185000 displays as
                    // "18.50万".
                    tvGuidePrice.setText(String.format(Locale.CHINA, "垫款指导价：%.2f万", price / 10000.0));
                    priceQuery();
                }
            }
        }
    }

    private void selectCarSource() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index 0 shows the desc_4s description and every other index shows desc_company; after
        // either, the price is re-queried.
        builder.setItems(R.array.car_source, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] source = getResources().getStringArray(R.array.car_source);
                etCarSource.setText(source[which]);
                tvCarSource.setVisibility(View.VISIBLE);
                if (which == 0) {
                    tvCarSource.setText(getString(R.string.desc_4s));
                } else {
                    tvCarSource.setText(getString(R.string.desc_company));
                }

                priceQuery();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Clears the total and the fee breakdown only; the interest and down payment views keep their
     * text.
     */
    private void resetPrice() {
        tvTotalBill.setText("总费用：");
        tvPrice.setText("");
    }

    /**
     * 计算首付款
     */
    private void calPrepay() {

        // All three numbers are needed (a lone "." is none yet); until then the previous down
        // payment text stays.
        if (etCarPrice.getText().toString().isEmpty() || etEarnest.getText().toString().isEmpty() || etLoan.getText().toString().isEmpty()
                || ".".equals(etCarPrice.getText().toString()) || ".".equals(etEarnest.getText().toString()) || ".".equals(etLoan.getText().toString())) {
            return;
        }

        // The guard above ensures all three fields hold values. They stay in units of ten
        // thousand, so price 20, loan 12 and earnest 2 show 6.00.
        double carPrice = Double.valueOf(etCarPrice.getText().toString());
        double earnest = Double.valueOf(etEarnest.getText().toString());
        double loan = Double.valueOf(etLoan.getText().toString());
        tvPrepay.setText(String.format(Locale.CHINA, "首付款: %.2f万元", carPrice - loan - earnest));
    }

    /**
     * 表单验证
     *
     * @param isSubmit 是否是提交表单，提交表单比查询表单多验证垫款比例、购车定金、车源、收货人姓名和电话
     * @return true: 验证通过 false：验证失败
     */
    private boolean validation(boolean isSubmit) {
        // Checks every field instead of stopping at the first failure, keeping the first failing
        // field in form order in focusView. With isSubmit false it still clears earlier errors but
        // flags nothing new and moves no focus, so live re-pricing stays silent and priceQuery
        // gets only the boolean.
        boolean result = true;
        View focusView = null;

        etOrigin.setError(null);
        etDestination.setError(null);
        etCarmodel.setError(null);
        etCarnum.setError(null);
        etCarSource.setError(null);
        etCarPrice.setError(null);
        etLoan.setError(null);
        etEarnest.setError(null);
        etReceiverName.setError(null);
        etReceiverPhone.setError(null);

        // 验证始发地
        String origin = etOrigin.getText().toString();
        if (origin.isEmpty()) {
            if (isSubmit) {
                LogHelper.w(TAG, "始发地无效");
                etOrigin.setError(getString(R.string.error_field_required));
            }
            focusView = etOrigin;
            result = false;
        }

        // 验证目的地
        String destination = etDestination.getText().toString();
        if (destination.isEmpty()) {
            if (isSubmit) {
                LogHelper.w(TAG, "目的地无效");
                etDestination.setError(getString(R.string.error_field_required));
            }
            if (focusView == null) {
                focusView = etDestination;
            }
            result = false;
        }

        // 验证车型
        String carmodel = etCarmodel.getText().toString();
        if (carmodel.isEmpty()) {
            if (isSubmit) {
                LogHelper.w(TAG, "车型为空");
                etCarmodel.setError(getString(R.string.error_field_required));
            }
            if (focusView == null) {
                focusView = etCarmodel;
            }
            result = false;
        }

        // A non-empty name is not enough. The CarItem must exist and have type 2 or below, since
        // that type is later turned into the brand parameter.
        if (model == null || model.getType() > 2) {
            if (isSubmit) {
                LogHelper.w(TAG, "车型无效");
                etCarmodel.setError("车型无效");
            }
            if (focusView == null) {
                focusView = etCarmodel;
            }
            result = false;
        }

        // 验证轿车数量
        String mCarnum = etCarnum.getText().toString();
        if (TextUtils.isEmpty(mCarnum)) {
            if (isSubmit) {
                etCarnum.setError(getString(R.string.error_invalid_carnum));
            }
            if (focusView == null) {
                focusView = etCarnum;
            }

            result = false;
        } else if (Integer.valueOf(mCarnum) >= 100 || Integer.valueOf(mCarnum) <= 0) {
            if (isSubmit) {
                etCarnum.setError("轿车数量必须在1到99台之间");
            }
            if (focusView == null) {
                focusView = etCarnum;
            }
            result = false;
        }

        // 验证总价款
        String mTotalPrice = etCarPrice.getText().toString();
        int totalPrice = 0;
        if (TextUtils.isEmpty(mTotalPrice) || ".".equals(mTotalPrice)) {
            if (isSubmit) {
                etCarPrice.setError(getString(R.string.error_invalid_carprice));
            }
            if (focusView == null) {
                focusView = etCarPrice;
            }
            result = false;
        } else {
            // Uses the same conversion as the watcher, so "0.5" gives 5000 and fails the 10000
            // minimum. If the field is empty, totalPrice stays 0, and the earnest checks below
            // compare against that.
            totalPrice = (int) (Double.valueOf(mTotalPrice) * 10000.0);
            if (totalPrice > 50000000 || totalPrice < 10000) {
                if (isSubmit) {
                    etCarPrice.setError(getString(R.string.totalprice_hint));
                }
                if (focusView == null) {
                    focusView = etCarPrice;
                }
                result = false;
            }
        }

        // 验证贷款额
        String mLoan = etLoan.getText().toString();
        int loan = 0;
        if (TextUtils.isEmpty(mLoan) || ".".equals(mLoan)) {
            if (isSubmit) {
                etLoan.setError(getString(R.string.error_field_required));
            }
            if (focusView == null) {
                focusView = etLoan;
            }
            result = false;
        } else {
            // In query mode loan stays 0 and the cap is skipped. The cap is 80% of the smaller of
            // the total price and the guide price: a total of 200000 and a guide of 180000 give
            // 144000, so a loan of 15 (150000) fails.
            if (isSubmit && model != null) {
                loan = (int) (Double.valueOf(mLoan) * 10000.0);
                int guidePrice = model.getPrice();
                int min = Math.min(totalPrice, guidePrice);
                if (loan > min * 0.8) {
                    etLoan.setError("申请的垫款金额不能大于购车总价款或者垫款指导总价的80%");
                    if (focusView == null) {
                        focusView = etLoan;
                    }
                    result = false;
                }
            }
        }

        // 验证购车定金
        if (isSubmit) {

            String mEarnest = etEarnest.getText().toString();
            if (TextUtils.isEmpty(mEarnest) || ".".equals(mEarnest)) {
                if (isSubmit) {
                    etEarnest.setError(getString(R.string.error_field_required));
                }
                if (focusView == null) {
                    focusView = etEarnest;
                }
                result = false;
            } else {
                int earnest = (int) (Double.valueOf(mEarnest) * 10000.0);
                // Both sides are in yuan after the same ×10000 conversion.
                if (earnest > totalPrice) {
                    if (isSubmit) {
                        etCarPrice.setError("购车定金不能大于购车总价款");
                    }
                    if (focusView == null) {
                        focusView = etEarnest;
                    }
                    result = false;
                }

                // Uses the loan computed above. A total of 200000, a loan of 150000 and an earnest
                // of 50000 leave 0 and fail, so the remainder must be strictly positive.
                if (totalPrice - loan - earnest <= 0) {
                    if (isSubmit) {
                        etCarPrice.setError("购车款必须大于垫款额和购车定金之和");
                    }
                    if (focusView == null) {
                        focusView = etEarnest;
                    }
                    result = false;
                }
            }

            // 验证车源
            String mCarSource = etCarSource.getText().toString();
            if (TextUtils.isEmpty(mCarSource)) {
                etCarSource.setError(getString(R.string.error_field_required));
                if (focusView == null) {
                    focusView = etCarSource;
                }
                result = false;
            }

            // 验证收货人姓名
            String mReceiverName = etReceiverName.getText().toString();
            if (TextUtils.isEmpty(mReceiverName)) {
                etReceiverName.setError(getString(R.string.error_invalid_receiverName));
                if (focusView == null) {
                    focusView = etReceiverName;
                }
                result = false;
            }

            // 验证收货人电话
            String mReceivePhone = etReceiverPhone.getText().toString();
            if (TextUtils.isEmpty(mReceivePhone)) {
                etReceiverPhone.setError(getString(R.string.error_invalid_receiverPhone));
                if (focusView == null) {
                    focusView = etReceiverPhone;
                }
                result = false;
            }
            // Runs after the empty check on the same text and uses Helper.isPhone for the format.
            if (!Helper.isPhone(etReceiverPhone.getText().toString())) {
                etReceiverPhone.setError(getString(R.string.error_invalid_phone));
                if (focusView == null) {
                    focusView = etReceiverPhone;
                }
                result = false;
            }

            // Every failing branch sets focusView while it is still null, so focusView is non-null
            // here whenever result is false.
            if (!result) {
                focusView.requestFocus();
            }
        }

        return result;
    }

    /**
     * 计价
     */
    private void priceQuery() {
        // Clearing first means a failed validation or a pending request never leaves totals from
        // older inputs on screen.
        resetPrice();

        if (validation(false)) {

            // A passing validation ensures both fields are non-empty and not a lone ".", and that
            // model is set before model.getType() is read below.
            int carprice = (int) (Double.valueOf(etCarPrice.getText().toString()) * 10000);
            int loan = (int) (Double.valueOf(etLoan.getText().toString()) * 10000);

            // City and brand names are URL-encoded; the count and the amounts go as plain digits,
            // with amounts in yuan after the ×10000 conversion.
            String url = AppConfig.api_url + "price/calPrice?XDEBUG_SESSION_START=PHPSTORM&" +
                    "origin=" + URLEncoder.encode(etOrigin.getText().toString())
                    + "&destination=" + URLEncoder.encode(etDestination.getText().toString())
                    + "&brand=" + URLEncoder.encode(Helper.getCarTypeByid(this, model.getType()))
                    + "&car_num=" + etCarnum.getText().toString()
                    + "&totalCarPrice=" + carprice
                    + "&loan=" + loan
                    + "&addtionalSrv=2"
                    + "&if_invoice=" + (cbInvoice.isChecked() ? "1" : "0");
            GsonRequest<PriceItem> myReq = new GsonRequest<>(Request.Method.GET,
                    url,
                    PriceItem.class,
                    null,
                    new Response.Listener<PriceItem>() {
                        @Override
                        public void onResponse(PriceItem response) {
                            if (response == null) {
                                LogHelper.i(TAG, "response为空");
                            } else {
                                // Every figure is read from the response; the breakdown passes the
                                // market price, the insurance and the sum of deposit, service fee,
                                // invoice and delivery fee into the sanche_price format.
                                tvTotalBill.setText(String.format("总费用：%d元", response.getTotalBill()));
                                tvPrice.setText(String.format(getString(R.string.sanche_price), response.getMarketPrice(), response.getInsurance(),
                                        response.getDeposit() + response.getSrvFee() + response.getInvoice() + response.getDeliveryFee()));
                                tvInterest.setText(String.format(Locale.CHINA, "垫款利息: %d元", response.getInterest()));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Helper.processVolleyErrorMsg(AddCreditOrderActivity.this, error);
                        }
                    }
            );

            // The tag lets cancelVolleyRequest cancel this request together with the page's
            // others.
            myReq.setTag(TAG);
            VolleySingleton.getInstance(this).addToRequestQueue(myReq);
        }
    }

    /**
     * 获取路线的运输周期
     */
    void getRoutePrice() {
        // Sends no request unless both cities are set; it is only called after a destination pick.
        if (etOrigin.getText().toString().isEmpty() || etDestination.getText().toString().isEmpty()) {
            LogHelper.i(TAG, "始发地或者目的地为空，始发地：%s，目的地：%s", etOrigin.getText().toString(), etDestination.getText().toString());
            return;
        }

        String url = AppConfig.api_url + "price/route?XDEBUG_SESSION_START=PHPSTORM&"
                + "origin=" + URLEncoder.encode(etOrigin.getText().toString())
                + "&destination=" + URLEncoder.encode(etDestination.getText().toString());
        GsonRequest<RouteItem> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                RouteItem.class,
                null,
                new Response.Listener<RouteItem>() {
                    @Override
                    public void onResponse(RouteItem response) {
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            tvPeroid.setVisibility(View.VISIBLE);
                            // The period is divided by 24 and rounded up to whole days, so 48
                            // shows 2 and 50 shows 3.
                            int days = response.getPeriod() / 24;
                            tvPeroid.setText(String.format(Locale.CHINA, "运输周期：约%d天", response.getPeriod() % 24 == 0 ? days : days + 1));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.processVolleyErrorMsg(AddCreditOrderActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * 实名认证
     */
    private void toCertification() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("未进行实名认证");
        builder.setMessage("垫款发车需要进行实名认证")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent it = new Intent(AddCreditOrderActivity.this, CertificationActivity.class);
                        startActivity(it);
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        // Values 0 and 1 reopen the certification dialog instead of validating or sending
        // anything.
        if (AppConfig.verification <= 1) {
            toCertification();
        } else {
            if (validation(true)) {

                // Progress is shown before the request and hidden again in both the success
                // listener and the error listener.
                showProgress(true, null, "正在提交...");
                String url = AppConfig.api_url + "orders/storeAndPay?XDEBUG_SESSION_START=PHPSTORM";
                // Converted from units of ten thousand to yuan as in validation; validation(true)
                // has already rejected empty or lone "." values in these three fields.
                int carprice = (int) (Double.valueOf(etCarPrice.getText().toString()) * 10000);
                int loan = (int) (Double.valueOf(etLoan.getText().toString()) * 10000);
                int earnest = (int) (Double.valueOf(etEarnest.getText().toString()) * 10000);

                Map<String, String> params = new HashMap<>();
                params.put("origin", etOrigin.getText().toString());
                params.put("destination", etDestination.getText().toString());
                params.put("brand", Helper.getCarTypeByid(this, model.getType()));
                params.put("car_num", etCarnum.getText().toString());
                params.put("addtionalSrv", "2");
                params.put("if_invoice", cbInvoice.isChecked() ? "1" : "0");
                params.put("totalCarPrice", String.valueOf(carprice));
                params.put("credit_loan", String.valueOf(loan));
                params.put("car_source", etCarSource.getText().toString());
                params.put("car_id", String.valueOf(model.getId()));
                params.put("credit_earnest", String.valueOf(earnest));
                params.put("receiver_name", etReceiverName.getText().toString());
                params.put("receiver_phone", etReceiverPhone.getText().toString());

                GsonRequest<OrderItem> myReq = new GsonRequest<>(Request.Method.POST,
                        url,
                        OrderItem.class,
                        params,
                        new Response.Listener<OrderItem>() {
                            @Override
                            public void onResponse(OrderItem response) {
                                showProgress(false, null, null);

                                if (response == null) {
                                    LogHelper.i(TAG, "response为空");
                                } else {
                                    // Only a non-null order closes the page; a null response just
                                    // logs and leaves the form open for another try.
                                    finish();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showProgress(false, null, null);
                                Helper.processVolleyErrorMsg(AddCreditOrderActivity.this, error);
                            }
                        }
                );

                myReq.setTag(TAG);
                VolleySingleton.getInstance(this).addToRequestQueue(myReq);
            }
        }
    }
}
