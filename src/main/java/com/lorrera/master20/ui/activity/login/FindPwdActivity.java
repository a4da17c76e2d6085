/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits a new
 * password twice together with that code. requestSmsCode sends the code request and, on success,
 * starts CountdownThread. That thread posts one message per second to countdownHandler, which runs
 * on the main thread, counts down on the code button and re-enables it at zero. codeSending is the
 * shared flag that blocks repeat code requests until the countdown ends or the request fails.
 * submitReset checks the inputs locally before sending, and on success returns to LoginActivity.
 */
package com.lorrera.master20.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.ParentBean;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.CodecUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码页面
 * 交互 逻辑： 验证手机，修改密码
 */

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.findPwd_edtPhoneNum)
    EditText findPwdEdtPhoneNum;
    @BindView(R.id.findPwd_edtSmsCode)
    EditText findPwdEdtSmsCode;
    @BindView(R.id.findPwd_tvGetCode)
    TextView findPwdTvGetCode;
    @BindView(R.id.findPwd_pwd1)
    EditText findPwdPwd1;
    @BindView(R.id.findPwd_pwd2)
    EditText findPwdPwd2;
    @BindView(R.id.findPwd_btnFinish)
    Button findPwdBtnFinish;  //修改密码，或者完成。

    private String newPassword;
    private String confirmPassword;
    private String smsCode;
    private String phoneNum;
    /**
     * Seconds left on the code button. The handler decrements it and resets it to 60 at zero, so
     * the next request starts a fresh count.
     */
    private int countdown = 60; //发送短信验证码时，60秒倒计时
    /**
     * 1 while a code request or its countdown is under way, 0 otherwise. requestSmsCode returns
     * early while it is 1.
     */
    private int codeSending = 0;
    /**
     * Held so onDestroy can interrupt a running countdown.
     */
    private CountdownThread countdownThread;

    /**
     * Created on the main thread, so its messages run there and may update the views. Each message
     * is one tick. Starting from 60, the first tick shows 59 seconds, and the 60th tick reaches 0,
     * which shows the retry text, clears codeSending and resets the count to 60.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdown--;
            if (countdown > 0) {
                findPwdTvGetCode.setText("剩余" + countdown + "秒");
                findPwdTvGetCode.setClickable(false);
            } else {
                codeSending = 0;
                findPwdTvGetCode.setText("重新验证");
                findPwdTvGetCode.setClickable(true);
                countdown = 60;
            }
            super.handleMessage(msg);
        }
    };

    class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Sixty one-second ticks match the 60-second count, so the last tick is the one that
            // resets the button.
            for (int i = 0; i < 60; i++) {
                try {
                    sleep(1000);
                    countdownHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }


    private void showResetTitle() {
        itemTopTv.setText("重置密码");
    }

    /**
     * 提交重置密码.
     */
    private void submitReset() {
        newPassword = findPwdPwd1.getText().toString();
        confirmPassword = findPwdPwd2.getText().toString();
        smsCode = findPwdEdtSmsCode.getText().toString();
        phoneNum = findPwdEdtPhoneNum.getText().toString();
        // Rejects fewer than 11 characters, whereas the code button requires exactly 11.
        if (phoneNum.equals("") || findPwdEdtPhoneNum.length() < 11) {
            DialogUtils.showToast(this, "请正确填写手机号");
            return;
        }
        if (smsCode.equals("")) {
            DialogUtils.showToast(this, "请填写验证码");
            return;
        }
        // The new password needs at least 6 characters. The confirmation only has to be non-empty
        // and then must equal it.
        if (newPassword.equals("") || newPassword.length() < 6) {
            DialogUtils.showToast(this, "请正确填写密码");
            return;
        }
        if (confirmPassword.equals("")) {
            DialogUtils.showToast(this, "请填写确认密码");
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            DialogUtils.showToast(this, "两次密码输入不一致");
            return;
        }
        findPwdBtnFinish.setText("完成");
        DialogUtils.showProgress(this, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("telphone", phoneNum);
        map.put("validateCode", smsCode);
        // Only the confirmation is sent, which equals newPassword at this point. It is converted
        // to bytes in the platform's default charset before CodecUtil.encode.
        map.put("password", CodecUtil.encode(confirmPassword.getBytes()));
        OkHttpClientManager.requestWithParams("https://www.service-platform.example/app/api/members/members/newforgotPassword", new OkHttpClientManager.ResultCallback<ParentBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure the dialog is dismissed and the form stays as it is, with
                // no message.
                findPwdBtnFinish.setText("完成");
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(ParentBean response) {
                Log.i("tag", "======更改密码======" + new Gson().toJson(response));
                DialogUtils.dismiss();
                // Status 0 means the reset succeeded: the server's desc is shown and the screen is
                // replaced by LoginActivity. Any other status shows desc and keeps the form for
                // another try.
                if (response.getMsg().getStatus() == 0) {
                    Intent intent = new Intent(FindPwdActivity.this, LoginActivity.class);
                    DialogUtils.showToast(FindPwdActivity.this, response.getMsg().getDesc());
                    startActivity(intent);
                    finish();
                } else {
                    findPwdBtnFinish.setText("完成");
                    DialogUtils.showToast(FindPwdActivity.this, response.getMsg().getDesc());
                }
            }
        }, map);
    }

    /**
     * 获取短信验证码.
     */
    private void requestSmsCode() {
        // Ignores taps while a code request or its countdown is active.
        if (codeSending == 1) {
            return;
        }
        // Set before the request is sent, so taps during the network call are ignored too.
        codeSending = 1;
        Map<String, String> map = new HashMap<>();
        map.put("telphone", findPwdEdtPhoneNum.getText().toString());
        OkHttpClientManager.requestWithParams("http://www.service-platform.example/app/api/members/members/GetRegisterSMSByForget", new OkHttpClientManager.ResultCallback<ResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtils.showToast(FindPwdActivity.this, "网络链接异常");
                // A failed request clears the flag at once, so the user can retry without waiting
                // for a countdown.
                codeSending = 0;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (response.getMsg().getStatus() == 0) {
                    // The countdown starts only on status 0. The flag then stays 1 until the
                    // handler's last tick clears it.
                    countdownThread = new CountdownThread();
                    countdownThread.start();
                    DialogUtils.showToast(FindPwdActivity.this, response.getMsg().getDesc().toString());
                } else {
                    DialogUtils.showToast(FindPwdActivity.this, response.getMsg().getDesc().toString());
                    codeSending = 0;
                }
            }
        }, map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        showResetTitle();
    }

    @Override
    protected void onDestroy() {
        if (countdownThread != null) {
            // Stops the countdown so ticks are not posted after the screen is destroyed.
            countdownThread.interrupt();
        }
        super.onDestroy();
    }

    @OnClick({R.id.itemTop_ivBack, R.id.findPwd_btnFinish, R.id.findPwd_tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.findPwd_tvGetCode:  /// 验证码
                // Asks for a code only when the phone field holds exactly 11 characters.
                if (TextUtils.isEmpty(findPwdEdtPhoneNum.getText().toString()) || findPwdEdtPhoneNum.getText().length() != 11) {
                    DialogUtils.showToast(this, "请输入正确的手机号");
                } else {
                    requestSmsCode();
                }
                break;
            case R.id.findPwd_btnFinish:  // 修改密码或者完成
                submitReset();
                break;
        }
    }
}
