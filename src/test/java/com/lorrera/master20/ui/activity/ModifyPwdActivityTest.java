/*
 * Reaches the password change screen from settings with a saved session, fills its three fields
 * and taps confirm, then reads the toasts and the stub server's stored password. setUp keeps the
 * seeded master's password and tearDown puts it back, so a successful change does not leak into
 * the next test.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.utils.CodecUtil;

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
public class ModifyPwdActivityTest {

    private Store.Master seeded;
    private String password;
    private ModifyPwdActivity modify;

    @Before
    public void setUp() {
        startServer();
        refuseInClear("newmodifyPasd");
        seeded = StubServer.state().master("10001");
        password = seeded.password;
        savedSession();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.set_modifyPwd).performClick();
        modify = next(settings, ModifyPwdActivity.class);
    }

    @After
    public void tearDown() {
        seeded.password = password;
    }

    private void change(String old, String new1, String new2) {
        ((EditText) modify.findViewById(R.id.modifyPwd_edtOldPwd)).setText(old);
        ((EditText) modify.findViewById(R.id.modifyPwd_edtPwd1)).setText(new1);
        ((EditText) modify.findViewById(R.id.modifyPwd_edtPwd2)).setText(new2);
        // Only the confirm tap sends anything; the fields are read when it is pressed.
        modify.findViewById(R.id.modifyPwd_tvSure).performClick();
    }

    /** Waits for the toast; idling also lets the next click through (clicks are debounced until the looper runs). */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPasswordReplacesOldOnServer() {
        change("123456", "654321", "654321");
        waitFor(modify::isFinishing);
        toast("修改成功");
        // The old password 123456 is accepted, and the server record then holds the CodecUtil
        // encoding of the new password's bytes.
        assertEquals(CodecUtil.encode("654321".getBytes()), seeded.password);
    }

    @Test
    public void formChecksAndWrongOldPassword() {
        // The form's checks run in this order: empty old, empty new, empty repeat, mismatch; a
        // wrong old password is reported after the server refuses it. Each toast is awaited before
        // the next tap so the debounced click goes through.
        change("", "654321", "654321");
        toast("请输入原密码");
        change("123456", "", "654321");
        toast("请输入新密码");
        change("123456", "654321", "");
        toast("请再次输入新密码");
        change("123456", "654321", "654320");
        toast("两次密码不一致，请重新输入");
        change("111111", "654321", "654321");
        toast("原密码错误");
        // None of the refused attempts changed the stored password.
        assertEquals(password, seeded.password);
    }
}
