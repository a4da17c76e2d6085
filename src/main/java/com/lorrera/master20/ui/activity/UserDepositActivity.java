/*
 * Asks the server for the current user's info and, from the returned cash-pay state, opens either
 * the deposit payment screen or the deposit return screen, then closes itself. The single request
 * is made from onCreate using the M_ID in StaticBean.userConfig, which must already be set. Both
 * callbacks dismiss the CommonUtil progress dialog and finish this screen.
 */
package com.lorrera.master20.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.my.MarginPayActivity;
import com.lorrera.master20.ui.activity.my.MarginReturnActivity;
import com.lorrera.master20.utils.CommonUtil;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户保证金过渡界面
 */

public class UserDepositActivity extends BaseActivity {


    /**
     * 根据保证金状态，跳转到相应界面.
     */
    private void routeByMarginState() {
        Map<String, String> map = new HashMap<>();
        // StaticBean.userConfig must be non-null here, for example after
        // StartActivity.restoreUserSession has returned true.
        map.put("mId", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("http://www.service-platform.example/app/api/servicecentre/myinfo", new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the screen shows a toast and closes without opening either deposit
                // screen.
                CommonUtil.dismissProgress();
                Toast.makeText(UserDepositActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(RootBean response) {
                CommonUtil.dismissProgress();
                // The value is also stored in StaticBean.cashPay, so later reads see the latest
                // server state.
                StaticBean.cashPay = response.getData().getJprovider().getJpMessage3();
                // '0' opens MarginPayActivity. '1' opens MarginReturnActivity with type '1'. Any
                // other value, such as '2', opens MarginReturnActivity with type '2'.
                if (StaticBean.cashPay.equals("0")) {
                    UserDepositActivity.this.startActivity(new Intent(UserDepositActivity.this, MarginPayActivity.class));
                    finish();
                } else if (StaticBean.cashPay.equals("1")) {
                    UserDepositActivity.this.startActivity(new Intent(UserDepositActivity.this, MarginReturnActivity.class).putExtra("type", "1"));
                    finish();
                } else {
                    UserDepositActivity.this.startActivity(new Intent(UserDepositActivity.this, MarginReturnActivity.class).putExtra("type", "2"));
                    finish();
                }
            }
        }, map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeByMarginState();
    }
}
