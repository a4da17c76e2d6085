/*
 * Shows the deposit amount a user must pay and lets them pay it with Alipay or WeChat. onCreate
 * binds the views, registers a receiver for WeChat results and calls loadDeposit, which fills in
 * the amount or, when the audit status is -1, shows the server's message in place of the form. The
 * radio group sets payType, and the pay button branches on it. The Alipay path fetches an order
 * string and runs PayTask on a worker thread whose result returns through handler. The WeChat path
 * checks the installed app, fetches prepay fields and sends a PayReq, and the outcome arrives as a
 * broadcast to PayResultReceiver. Both success paths call markCashPaid and then finish.
 */
package com.lorrera.master20.ui.activity.my;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.alipay.sdk.app.PayTask;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.bean.WXPayBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.CommonUtil;
import com.lorrera.master20.utils.DateUtils;
import com.lorrera.master20.utils.DeviceUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class MarginPayActivity extends BaseActivity {

    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;

    @BindView(R.id.submit_edtMoneyNum)
    TextView submitEdtMoneyNum;
    @BindView(R.id.submit_rbAlipay)
    RadioButton submitRbAlipay;
    @BindView(R.id.submit_rbWechat)
    RadioButton submitRbWechat;
    @BindView(R.id.submit_rg)
    RadioGroup submitRg;

    @BindView(R.id.submit_tv1)
    TextView submitTv1;
    @BindView(R.id.submit_btnTopay)
    Button submitBtnTopay;
    @BindView(R.id.tv_error_msg)
    TextView tv_error_msg;
    @BindView(R.id.ll_deposite_container)
    LinearLayout ll_deposite_container;
    private String tag = "MarginPayActivity";
    private Context context;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives results while this
     * activity exists.
     */
    private PayResultReceiver payResultReceiver;
    private ProgressUtil progressUtil;
    /**
     * Written by the radio group listener and read by onViewClicked to choose the payment path.
     */
    private String payType = "";
    private String money = "";
    /**
     * Created in onViewClicked before startWechatPay runs, and used again in that request's
     * success callback to register and send the request. startWechatPay therefore depends on this
     * field being set first.
     */
    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_submit);
        ButterKnife.bind(this);
        context = this;
        progressUtil = new ProgressUtil(this);
        payResultReceiver = new PayResultReceiver();
        // Only broadcasts carrying exactly this action string reach PayResultReceiver.
        IntentFilter filter = new IntentFilter("receiver_wx_pay_result_action");
        registerReceiver(payResultReceiver, filter);
        itemTopTv.setText("");
        setupPayTypeListener();
        // cashPay is a numeric string; a non-numeric value makes parseInt throw here, before the
        // request is sent.
        loadDeposit(Integer.parseInt(StaticBean.cashPay));
    }

    private void loadDeposit(int cashPay) {
        progressUtil.show();
        final Map<String, String> map = new HashMap<>();
        map.put("", StaticBean.userConfig.getM_ID());
        // Evaluated left to right as an int sum before string concatenation, e.g. cashPay 0 gives
        // 0 + 1 = 1 and then "1".
        map.put("type", cashPay + 1 + "");
        OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/jbond", new OkHttpClientManager.ResultCallback<RootBean>() {
            /**
             *请求失败的回调
             */
            @Override
            public void onError(Request request, Exception exception) {
                progressUtil.dismiss();
                // Appending "" turns a null exception message into the text "null" rather than
                // failing.
                tv_error_msg.setText(exception.getMessage() + "");
                tv_error_msg.setVisibility(View.VISIBLE);
                ll_deposite_container.setVisibility(View.GONE);


            }

            /**
             *请求成功的回调
             */
            @Override
            public void onSuccess(RootBean response) {
                progressUtil.dismiss();
                // An audit status of -1 hides the payment form and shows the server's description,
                // so the user cannot pay.
                if (response.getData().getAuditStatus() == -1) {
                    String desc = response.getMsg().getDesc();
                    tv_error_msg.setText(desc + "");
                    tv_error_msg.setVisibility(View.VISIBLE);
                    ll_deposite_container.setVisibility(View.GONE);
                    return;
                }
                // The amount is kept in money and shown read-only; the pay requests below do not
                // send it.
                money = response.getData().getMoney();
                submitEdtMoneyNum.setText(money + "");
                tv_error_msg.setVisibility(View.GONE);
                ll_deposite_container.setVisibility(View.VISIBLE);

            }
        }, map);
    }

    private void setupPayTypeListener() {
        submitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.submit_rbAlipay:
                        payType = "";//支付宝
                        break;
                    case R.id.submit_rbWechat:
                        payType = "";
                        break;

                    default:
                        // Any other checked id leaves payType as it was.
                        return;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Each create registers a new receiver that is
        // released here.
        unregisterReceiver(payResultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.itemTop_ivBack, R.id.submit_btnTopay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;

            case R.id.submit_btnTopay:
                if (payType.equals("")) {
                    DateUtils.dismiss();
                    // Shows the loading dialog; the callbacks in startAlipayPay dismiss it.
                    DateUtils.showProgress(this, "支付环境初始化中,请稍后...");

                    startAlipayPay();
                } else if (payType.equals("")) {
                    DateUtils.dismiss();
                    // A new API object is created on each tap and stored in wxApi for the request
                    // callback in startWechatPay.
                    wxApi = WXAPIFactory.createWXAPI(this, "");
                    if (!wxApi.isWXAppInstalled()) {
                        CommonUtil.hideLoading();
                        DialogUtils.showToast(this, "未安装微信，请选择其他方式付款");
                    } else {
                        // If getWXAppSupportAPI() reports a level below PAY_SUPPORTED_SDK_INT, a
                        // toast is shown instead of starting the request.
                        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT;
                        if (!isPaySupported) {
                            Toast.makeText(this, "您的微信版本不支持支付功能，请升级微信到最新版本", Toast.LENGTH_SHORT).show();

                        } else {
                            startWechatPay();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Created on the main thread during construction, so handleMessage runs there and can show
     * toasts and finish the activity for results posted from the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String rawResult = (String) msg.obj;
                    try {
                        // Takes the text between "resultStatus={" and "};memo=". For example,
                        // "resultStatus={9000};memo={}" gives start 0 + 14 = 14 and end 18, so the
                        // substring is "9000". A missing end marker or a null result makes this
                        // throw, and the catch drops the result with no message.
                        String resultStatus = rawResult.substring(rawResult.indexOf("resultStatus=") + "resultStatus={".length(), rawResult.indexOf("};memo="));
                        // Only "9000" counts as success; any other status takes the failure branch
                        // and the deposit stays unpaid.
                        if (resultStatus.equals("9000")) {
                            Toast.makeText(MarginPayActivity.this, "", Toast.LENGTH_LONG).show();
                            markCashPaid();
                            finish();
                        } else {
                            // 付款失败
                            Toast.makeText(MarginPayActivity.this, "", Toast.LENGTH_LONG).show();
                            Log.i("result of this pay", "falied");
                        }
                    } catch (Exception e) {
                        // a result string without the expected markers is ignored
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * 支付宝支付业务
     *
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Asks the server for a signed Alipay order string, then hands it to the Alipay SDK off the
     * main thread.
     */
    private void startAlipayPay() {
        final Map<String, String> map = new HashMap<>();
        map.put("", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/payinfo", new OkHttpClientManager.ResultCallback<RootBean>() {
            /**
             *请求失败的回调
             */
            @Override
            public void onError(Request request, Exception exception) {
                // On failure only the loading dialog is closed; the user is shown no message.
                DateUtils.dismiss();

            }

            /**
             *请求成功的回调
             */
            @Override
            public void onSuccess(RootBean response) {
                Log.i("tag", "==========alipay====" + new Gson().toJson(response));
                // The server's order string is passed to PayTask unchanged.
                final String payInfo = response.getData().getPayinfo();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MarginPayActivity.this);
                        // PayTask.pay blocks until the user leaves the Alipay flow, which is why
                        // it runs on its own thread rather than inside this callback.
                        String result = alipay.pay(payInfo, true);
                        Log.i("", result.toString());
                        // The raw result string goes back to the main thread through handler,
                        // tagged SDK_PAY_FLAG so handleMessage parses it.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                // The loading UI is closed before the thread starts, because the Alipay SDK shows
                // its own screens.
                CommonUtil.hideLoading();
                DateUtils.dismiss();
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }, map);
    }

    /**
     * Writes "1" to both the in-memory StaticBean and preferences, so the current session and
     * later launches see the deposit as paid. MarginReturnActivity checks for exactly "1".
     */
    private void markCashPaid() {
        StaticBean.cashPay = "1";
        new SpUtil(context).putString("master_cash_pay", "1");
    }

    /**
     * Treats any broadcast with the registered action as a successful WeChat payment; the intent's
     * contents are not read.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(MarginPayActivity.this, "");
            markCashPaid();
            finish();
        }
    }

    /**
     * The lowest getWXAppSupportAPI() value at which the pay button goes on to startWechatPay.
     */
    private static final int PAY_SUPPORTED_SDK_INT = 570425345;

    /**
     * 微信支付
     *
     */
    public void startWechatPay() {
        // Builds the request for WeChat prepay parameters; the payment result later arrives
        // through PayResultReceiver, not through this method.
        final HashMap<String, String> map = new HashMap<>();
        map.put("", StaticBean.userConfig.getM_ID());
        map.put("", DeviceUtil.getClientInfo(this));
        OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/weixinpayinfo", new OkHttpClientManager.ResultCallback<WXPayBean>() {
            /**
             * 请求失败的回调
             */
            @Override
            public void onError(Request request, Exception exception) {
                DateUtils.dismiss();
                Toast.makeText(MarginPayActivity.this, "" + exception.getMessage(), Toast.LENGTH_LONG).show();
            }

            /**
             * 请求成功的回调
             */
            @Override
            public void onSuccess(WXPayBean wxPayBean) {
                WXPayBean.WXData wxData = wxPayBean.getData();
                // Only code 200 leads to a payment request; any other code shows a toast and sends
                // nothing to WeChat.
                if (wxData.getCode() == 200) {
                    WXPayBean.MsgBean msg = wxData.getMsg();
                    Log.e("111", "msg: " + msg.toString());
                    // Each server field is copied onto the PayReq one-to-one, and packageValue is
                    // set to the fixed "Sign=WXPay". A wrong field here makes WeChat reject the
                    // request.
                    com.tencent.mm.sdk.modelpay.PayReq req = new com.tencent.mm.sdk.modelpay.PayReq();
                    req.appId = msg.getAppid();
                    req.partnerId = msg.getPartnerid();
                    req.prepayId = msg.getPrepayid();
                    req.nonceStr = msg.getNoncestr();
                    req.timeStamp = msg.getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = msg.getSign();
                    req.extData = "app data";
                    // The app is registered on wxApi right before sendReq, which opens WeChat to
                    // complete payment.
                    wxApi.registerApp("");
                    wxApi.sendReq(req);
                } else {
                    DialogUtils.showToast(MarginPayActivity.this, "");
                }
                DateUtils.dismiss();
            }
        }, map);
        DateUtils.dismiss();
    }
}
