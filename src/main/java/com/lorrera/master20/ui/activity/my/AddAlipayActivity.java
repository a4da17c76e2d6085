/*
 * Shows and sets the Alipay account linked to the current user. On create it asks the server for
 * the user's current binding, found by the id in StaticBean.userConfig, and fills the account and
 * name fields when a binding exists. The add button requires both fields to be non-blank after
 * trimming, then posts them to the bind endpoint. The screen closes only when the server reports
 * status 0, and the server's message is shown either way.
 */
package com.lorrera.master20.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

public class AddAlipayActivity extends BaseActivity {

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.alipay_edtNum)
    EditText alipayEdtNum;
    @BindView(R.id.alipay_edtName)
    EditText alipayEdtName;
    @BindView(R.id.alipay_tvContent)
    TextView alipayTvContent;
    @BindView(R.id.alipay_tvAdd)
    TextView alipayTvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay);
        // Views must be bound before initView, which writes the title and later fills the edit
        // texts.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        itemTopTv.setText("添加支付宝账号");
        loadBankInfo();
    }

    private void loadBankInfo() {
        // The dialog is dismissed in both callbacks, so a failed request does not leave it open.
        DateUtils.showProgress(AddAlipayActivity.this, "数据加载中...");   //display loading hints
        Map<String, String> params = new HashMap<>();
        // Needs StaticBean.userConfig to be set before this screen opens, because the user id is
        // read from it here and again on upload.
        params.put("mId", StaticBean.userConfig.getM_ID());
        String url = "https://www.app-host.example/server//api/servicecentre/viewbindbank";
        OkHttpClientManager.requestWithParams(url, (new OkHttpClientManager.ResultCallback<AliInfoBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DateUtils.dismiss();
                DialogUtils.showToast(AddAlipayActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(AliInfoBean aliInfoBean) {
                DateUtils.dismiss();
                // Status 0 means the request succeeded. A null card means no account is bound yet,
                // so the fields stay empty for the user to fill.
                if (aliInfoBean.getMsg().getStatus() == 0) {
                    if (aliInfoBean.getData().getJshopbankcard() != null) {
                        alipayEdtNum.setText(aliInfoBean.getData().getJshopbankcard().getJsbcMessage1());
                        alipayEdtName.setText(aliInfoBean.getData().getJshopbankcard().getJsbcMessage2());
                    }
                } else {
                    // Appending "" turns a missing description into text, so the toast call never
                    // gets null.
                    DialogUtils.showToast(AddAlipayActivity.this, aliInfoBean.getMsg().getDesc() + "");
                }
            }
        }), params);
    }

    /**
     * Called by the binder's listeners for the back icon and the add text.
     */
    @OnClick({R.id.itemTop_ivBack, R.id.alipay_tvAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.alipay_tvAdd:

                // Trimming makes whitespace-only input count as empty. The account is checked
                // before the name, so only the first missing value is reported.
                if (alipayEdtNum.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (alipayEdtName.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入支付宝名字", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadAlipayAccount();
                break;
        }
    }

    /**
     * 上传支付宝账号
     */
    private void uploadAlipayAccount() {
        // Upload uses CommonUtil's loading dialog, which is closed by hideLoading in both
        // callbacks.
        CommonUtil.showLoading(AddAlipayActivity.this, "上传数据中");
        String url = "https://www.app-host.example/server/api/servicecentre/bindAliPay";
        Map<String, String> params = new HashMap<>();
        // The trimmed values sent are the same ones the click handler checked.
        params.put("mId", StaticBean.userConfig.getM_ID());//用户id
        params.put("jsbcMessage1", alipayEdtNum.getText().toString().trim());//支付宝账号
        params.put("jsbcMessage2", alipayEdtName.getText().toString().trim());//支付宝名字

        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtil.hideLoading();
                Toast.makeText(AddAlipayActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean rootBean) {
                CommonUtil.hideLoading();
                // The screen closes only on status 0. On any other status it stays open with the
                // input kept, and the server's message is shown in both cases.
                if (rootBean.getMsg().getStatus() == 0) {
                    finish();
                }
                Toast.makeText(AddAlipayActivity.this, rootBean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
            }
        }, params);
    }

}
