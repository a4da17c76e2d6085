/*
 * Covers the password-reset screen against the server. setUp adds a second master, copied from the
 * seeded one, with its own id and phone, and tearDown removes that same object; both hold the
 * state's monitor while changing its list. One test resets the password with the SMS code and then
 * logs in with the new password. The other walks through each form check in order and ends with a
 * wrong code.
 */
package com.lorrera.master20.ui.activity.login;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class FindPwdActivityTest {

    private static final String PHONE = "13800019002";

    private Store.Master own;

    @Before
    public void setUp() {
        startServer();
        refuseInClear("newforgotPassword");
        Gson gson = new Gson();
        // A Gson round trip gives a separate deep copy, so changing the id and phone leaves master
        // 10001 untouched.
        own = gson.fromJson(gson.toJson(StubServer.state().master("10001")), Store.Master.class);
        own.M_ID = "19002";
        own.telphone = PHONE;
        synchronized (StubServer.state()) {
            StubServer.state().masters.add(own);
        }
    }

    @After
    public void tearDown() {
        synchronized (StubServer.state()) {
            StubServer.state().masters.remove(own);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * All four fields are rewritten before finish is tapped, so each attempt replaces whatever the
     * previous one left.
     */
    private static void reset(FindPwdActivity find, String phone, String code, String pwd1, String pwd2) {
        type(find, R.id.findPwd_edtPhoneNum, phone);
        type(find, R.id.findPwd_edtSmsCode, code);
        type(find, R.id.findPwd_pwd1, pwd1);
        type(find, R.id.findPwd_pwd2, pwd2);
        find.findViewById(R.id.findPwd_btnFinish).performClick();
    }

    /** Waits for the toast; idling also lets the next click through (clicks are debounced until the looper runs). */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetWithSmsCodeThenLogInWithNewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgetPwd).performClick();
        FindPwdActivity find = next(login, FindPwdActivity.class);
        assertEquals("重置密码", ((TextView) find.findViewById(R.id.itemTop_tv)).getText().toString());
        type(find, R.id.findPwd_edtPhoneNum, PHONE);
        TextView getCode = find.findViewById(R.id.findPwd_tvGetCode);
        // Two quick taps: the second must not send another code while the first is on its way, as
        // the toast count below shows.
        click(getCode);
        click(getCode);
        toast("验证码已发送");
        // The countdown text shows the timer started once the code was sent.
        waitFor(() -> getCode.getText().toString().equals("剩余59秒"));
        assertEquals("one code is sent while one is on its way", 1, ShadowToast.shownToastCount());

        // The code the server recorded for this phone is the right one, and two equal six-letter
        // passwords pass the local checks.
        reset(find, PHONE, StubServer.state().smsCode(PHONE), "abcdef", "abcdef");
        LoginActivity again = next(find, LoginActivity.class);
        // The success toast is checked once the new login screen has opened.
        toast("密码重置成功");
        type(again, R.id.login_edtPhoneNum, PHONE);
        type(again, R.id.login_edtPwd, "abcdef");
        again.findViewById(R.id.login_btnLogin).performClick();
        next(again, MainActivity.class);
        assertEquals("19002", StaticBean.userConfig.getM_ID());
    }

    @Test
    public void formChecksAndServerRefusals() {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // Ten digits, one short, fails the local phone check before any request is sent.
        type(find, R.id.findPwd_edtPhoneNum, "1380001900");
        find.findViewById(R.id.findPwd_tvGetCode).performClick();
        toast("请输入正确的手机号");
        // This number is well formed but belongs to no master, so the server refuses it.
        type(find, R.id.findPwd_edtPhoneNum, "13900000000");
        find.findViewById(R.id.findPwd_tvGetCode).performClick();
        toast("该手机号尚未注册");

        // Each reset breaks one rule after all earlier ones are met, so the toasts pin the order
        // of checks: phone, code present, password length (five letters fail, six pass),
        // confirmation present, confirmation equal, and then the server's code check.
        reset(find, "1380001900", "123456", "abcdef", "abcdef");
        toast("请正确填写手机号");
        reset(find, PHONE, "", "abcdef", "abcdef");
        toast("请填写验证码");
        reset(find, PHONE, "123456", "abcde", "abcde");
        toast("请正确填写密码");
        reset(find, PHONE, "123456", "abcdef", "");
        toast("请填写确认密码");
        reset(find, PHONE, "123456", "abcdef", "abcdeg");
        toast("两次密码输入不一致");
        reset(find, PHONE, "123456", "abcdef", "abcdef");
        toast("验证码错误");
        // The refused reset leaves the stored password as it was copied in setUp.
        assertEquals("MTIzNDU2", own.password);
    }
}
