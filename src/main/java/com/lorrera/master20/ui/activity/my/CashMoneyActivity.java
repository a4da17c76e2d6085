/*
 * Shows a withdrawal form that depends on a bound bank card. On creation it asks the server for
 * the user's card. Only when a card exists does it show the form and then fetch the withdrawable
 * balance. That balance becomes both the amount field's hint and the upper limit checked on
 * submit. Submitting validates the typed amount, posts it, and on success shows a dialog that
 * returns RESULT_OK and closes the screen. The requests run in a fixed order: card, balance,
 * withdrawal. The callbacks share maxMoney, bankCardNumber and isBankBound.
 */
package com.lorrera.master20.ui.activity.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.AliInfoBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.CommonUtil;
import com.lorrera.master20.utils.DateUtils;
import com.lorrera.master20.utils.DeviceUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

public class CashMoneyActivity extends BaseActivity {

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.add_bank_card_bankname)
    EditText addBankCardBankname;
    @BindView(R.id.add_bank_card_number)
    TextView addBankCardNumber;
    @BindView(R.id.activity_get_crash)
    TextView addBankCardBtn;
    @BindView(R.id.activity_get_crash1)
    RelativeLayout activityGetCrash;
    @BindView(R.id.ll_cash_money_container)
    LinearLayout ll_cash_money_container;
    @BindView(R.id.tv_cash_money_hint)
    TextView tv_cash_money_hint;

    /**
     * The empty string means no balance has been received yet. onViewClicked refuses to submit
     * while it is empty, so Double.valueOf is never given an empty balance.
     */
    private String maxMoney = "";
    private String bankCardNumber;
    /**
     * Set only in the bank-card success callback, when the response carries a card.
     */
    private boolean isBankBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_money);
        ButterKnife.bind(this);
        initTitle();
        // Starts the request chain; maxMoney is filled only if this call finds a card and
        // loadMoney then succeeds.
        loadBankCard();
        Log.i("tag","====="+isBankBound);
    }

    private void initTitle() {
        itemTopTv.setText("提现");
    }

    private void loadBankCard() {
        // This DateUtils progress indicator is dismissed in both callbacks below, whether the
        // request fails or succeeds.
        DateUtils.showProgress(this, "数据加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("https://www.service-host.example/app//api/servicecentre/viewbindbank", new OkHttpClientManager.ResultCallback<AliInfoBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DateUtils.dismiss();
                DialogUtils.showToast(CashMoneyActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(AliInfoBean response) {
                DateUtils.dismiss();
                // A status of 0 is treated as success; any other status shows the server's
                // description instead.
                if (response.getMsg().getStatus() == 0) {
                    if (response.getData().getJshopbankcard() != null) {
                        ll_cash_money_container.setVisibility(View.VISIBLE);
                        tv_cash_money_hint.setVisibility(View.GONE);
                        isBankBound = true;
                        // Concatenating with an empty string turns the card value into a String
                        // before it is displayed.
                        bankCardNumber=response.getData().getJshopbankcard().getJsbcMessage1()+"";
                        Log.i("tag","==isBindAlipay======="+isBankBound);
                        addBankCardNumber.setText(bankCardNumber);
                        // This second indicator comes from CommonUtil, not DateUtils, and only
                        // loadMoney's callbacks dismiss it.
                        CommonUtil.showProgress(CashMoneyActivity.this,"获取数据中，请稍后");
                    loadMoney();
                    }else {
                        // Without a card the form stays hidden and loadMoney never runs, so
                        // maxMoney stays empty.
                        ll_cash_money_container.setVisibility(View.GONE);
                        tv_cash_money_hint.setVisibility(View.VISIBLE);
                    }

                } else {
                    DialogUtils.showToast(CashMoneyActivity.this, response.getMsg().getDesc() + "");
                }
            }
        }, map);
        // Runs right after the request is issued, not inside its callbacks.
        DeviceUtil.hideKeyboard(addBankCardBankname);
    }

    private void loadMoney() {

        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("https://www.service-host.example/app/api/servicecentre/viewmoney", new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtil.dismiss();
                Toast.makeText(CashMoneyActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean response) {
                CommonUtil.dismiss();
                // The balance string serves as both hint and limit. For example, a balance of
                // 150.5 makes the hint read 150.5 with the currency suffix, and an entry of 200 is
                // later rejected.
                maxMoney = response.getData().getMoney();
                addBankCardBankname.setHint("可提现金额" + maxMoney + "元");
            }
        }, map);
    }

    @OnClick({R.id.itemTop_ivBack, R.id.activity_get_crash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.activity_get_crash:
                // The order of these checks protects the parsing below. Empty text and a lone "."
                // are rejected first, because Double.valueOf would throw NumberFormatException on
                // either. The empty maxMoney check follows, so both values are parseable before
                // the comparisons. With maxMoney "100": an entry of "100" passes and submits,
                // "100.01" is over the limit, and "0" fails the positive check.
                if (addBankCardBankname.getText().toString() == null || addBankCardBankname.getText().toString().equals("")
                        || addBankCardBankname.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确提现金额", Toast.LENGTH_SHORT).show();
                } else if (maxMoney.equals("")) {
                    Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
                } else if (Double.valueOf(addBankCardBankname.getText().toString()) > Double.valueOf(maxMoney)) {
                    Toast.makeText(this, "输入现金金额不得大于最高提现金额", Toast.LENGTH_SHORT).show();
                } else if (Double.valueOf(addBankCardBankname.getText().toString()) <= 0) {
                    Toast.makeText(this, "请输入正确提现金额", Toast.LENGTH_SHORT).show();
                } else {
                    submitWithdrawal();
                }
                break;
        }
    }

    private void submitWithdrawal() {
        DateUtils.showProgress(this, "数据加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        // The amount is sent exactly as typed, in the same form that passed validation.
        map.put("money", addBankCardBankname.getText().toString());
        OkHttpClientManager.requestWithParams("https://www.service-host.example/app/api/servicecentre/withdrawals", new OkHttpClientManager.ResultCallback<RootBean>() {

            @Override
            public void onError(Request request, Exception e) {
                DateUtils.dismiss();
                DialogUtils.showToast(CashMoneyActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(RootBean response) {
                DateUtils.dismiss();
                if (response.getMsg().getStatus() == 0) {
                    showSuccessDialog();
                } else {
                    Toast.makeText(CashMoneyActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                }
            }

        }, map);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. Only the confirm button closes
     * it, which sets RESULT_OK and finishes the activity.
     */
    private void showSuccessDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.cash_money_success)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        // AlertDialog creates its buttons when the dialog is shown, so getButton must come after
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
    }
}
