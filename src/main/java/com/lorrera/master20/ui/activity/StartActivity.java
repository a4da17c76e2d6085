/*
 * Splash screen that waits 800 ms, then opens MainActivity if a saved login session can be
 * restored from preferences, or LoginActivity otherwise. restoreUserSession is static, so it can
 * be called without an instance. It checks three stored values and copies the saved user data into
 * StaticBean's static fields only if all three pass. onDestroy cancels the timer, so a screen
 * closed before the delay launches nothing.
 */
package com.lorrera.master20.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.login.LoginActivity;
import com.lorrera.master20.utils.SpUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面.
 * 判断是否需要登陆.
 */

public class StartActivity extends AppCompatActivity {

    private SpUtil spUtil;
    private Timer timer;

    /**
     * 根据 SharedPreferences 数据，恢复用户登录会话数据
     */
    public static boolean restoreUserSession(Context context) {
        SpUtil spUtil = new SpUtil(context);
        if (spUtil.getUserInfo() == null) {
            return false;
        }
        if (!spUtil.getBoolean("master_state_ok")) {
            return false;
        }
        if (TextUtils.isEmpty(spUtil.getString("master_id"))) {
            return false;
        }
        // Reached only after all three checks pass. Each remaining key is copied exactly as SpUtil
        // returns it, with no check of its own.
        StaticBean.userConfig = spUtil.getUserInfo();
        StaticBean.masterId = spUtil.getString("master_id");
        StaticBean.masterName = spUtil.getString("master_name");
        StaticBean.jpCity = spUtil.getString("master_jp_city");
        StaticBean.serviceId = spUtil.getString("master_service_id");
        StaticBean.count = spUtil.getString("master_count");
        StaticBean.jwallet = spUtil.getString("master_wallet");
        StaticBean.cashPay = spUtil.getString("master_cash_pay");
        StaticBean.headPic = spUtil.getString("master_head_pic");
        StaticBean.yue = spUtil.getString("master_yu_e");
        StaticBean.jpStarScore = spUtil.getString("master_star");
        StaticBean.skillModifyStatus = spUtil.getString("master_skill_modify_status");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        spUtil = new SpUtil(this);


        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so startActivity and finish are called
                // from that thread.
                if (restoreUserSession(StartActivity.this)) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                }
                finish();
            }
        };

        // The task runs once, 800 ms after creation. The splash layout stays on screen until then.
        timer.schedule(task, 800);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending task if the activity is destroyed within 800 ms. A task that has already
        // started is not stopped by cancel.
        timer.cancel();
        super.onDestroy();
    }

}
