/*
 * Lets a user who has paid the deposit ask for it back. onCreate binds the views and calls
 * updateLayout. When StaticBean.cashPay is "1", updateLayout shows linLayout1 and loads the
 * amount; for any other value it shows only linLayout2. The confirm button posts a refund request.
 * A status of 0 marks the deposit as "2" in memory and in preferences and shows a dialog that
 * closes the screen.
 */
package com.lorrera.master20.ui.activity.my;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.CommonUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class MarginReturnActivity extends BaseActivity {

    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.deposit_money)
    TextView depositMoney;
    @BindView(R.id.depost_sure)
    Button depostSure;
    @BindView(R.id.linLayout_1)
    LinearLayout linLayout1;
    @BindView(R.id.linLayout_2)
    LinearLayout linLayout2;
    private Context context;
    private ProgressUtil progressUtil;
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_draw);
        ButterKnife.bind(this);
        progressUtil = new ProgressUtil(this);
        context = this;
        updateLayout();
    }

    /**
     * Called only from updateLayout with 1, so the type sent is 1 + 1 = 2, concatenated as "2".
     * The int sum happens before string conversion.
     */
    private void loadDeposit(int cashPay) {
        final Map<String, String> map = new HashMap<>();
        map.put("", StaticBean.userConfig.getM_ID());
        map.put("type", 1 + cashPay + "");
        OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/jbond", new OkHttpClientManager.ResultCallback<RootBean>() {
            /**
             *请求失败的回调
             */
            @Override
            public void onError(Request request, Exception exception) {
                // Without an amount the screen has nothing to show, so a failure closes it after
                // the toast.
                CommonUtil.hideLoading();
                Toast.makeText(MarginReturnActivity.this, "", Toast.LENGTH_SHORT).show();
                finish();
            }

            /**
             *请求成功的回调
             */
            @Override
            public void onSuccess(RootBean response) {
                CommonUtil.hideLoading();
                money = response.getData().getMoney();
                depositMoney.setText("" + money + "");
            }
        }, map);
    }

    private void updateLayout() {
        itemTopTv.setText("");
        // Reads the shared paid flag that the payment screen sets to "1"; equals throws if cashPay
        // is null.
        if (StaticBean.cashPay.equals("1")) {
            linLayout1.setVisibility(View.VISIBLE);
            linLayout2.setVisibility(View.GONE);
            loadDeposit(Integer.parseInt(StaticBean.cashPay));
        } else {
            linLayout2.setVisibility(View.VISIBLE);
            linLayout1.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.itemTop_ivBack, R.id.depost_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.depost_sure:
                // The progress dialog stays up until one of the two callbacks dismisses it.
                progressUtil.show();
                final Map<String, String> map = new HashMap<>();
                map.put("", StaticBean.userConfig.getM_ID());
                OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/tuihuan", new OkHttpClientManager.ResultCallback<RootBean>() {
                    /**
                     *请求失败的回调
                     */
                    @Override
                    public void onError(Request request, Exception exception) {
                        progressUtil.dismiss();
                        Toast.makeText(MarginReturnActivity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    /**
                     *请求成功的回调
                     */
                    @Override
                    public void onSuccess(RootBean response) {
                        progressUtil.dismiss();
                        // Status 0 means the refund was accepted; any other status shows the
                        // server's description and leaves cashPay unchanged.
                        if (response.getMsg().getStatus() == 0) {
                            // After this, cashPay is not "1", so the next updateLayout shows only
                            // linLayout2. On the payment screen it would make the jbond type 2 + 1
                            // = 3.
                            StaticBean.cashPay = "2";
                            new SpUtil(context).putString("master_cash_pay", "2");
                            showAuditDialog();
                        } else {
                            Toast.makeText(MarginReturnActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                        }


                    }
                }, map);
                break;
        }
    }

    private void showAuditDialog() {
        // The dialog cannot be cancelled, so only its button closes it, and that button also
        // finishes the activity.
        new AlertDialog.Builder(context).setTitle("").setMessage("保证金退还申请已提交，请耐心等待审核").setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        }).setCancelable(false).create().show();
    }
}
