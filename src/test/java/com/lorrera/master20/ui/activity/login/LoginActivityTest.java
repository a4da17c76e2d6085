/*
 * Tests the outcomes of login against the server. An approved master reaches the main screen with
 * StaticBean filled in and master_id saved, while bad input or a wrong password only gives a
 * toast. master adds a copy of the seeded master to reach the other branches: jpMessage1 "1" shows
 * the under-review notice, no jprovider record leads to registration, and "0" shows a
 * non-cancelable dialog. Confirming that dialog clears the record on the server. tearDown removes
 * every master with the test phone.
 */
package com.lorrera.master20.ui.activity.login;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.MainActivity;
import com.lorrera.master20.ui.activity.ShowMessageActivity;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800019001";

    private LoginActivity login;

    @Before
    public void setUp() {
        startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        synchronized (StubServer.state()) {
            // Masters are matched by phone, because not every test keeps the object master
            // returned.
            StubServer.state().masters.removeIf(m -> m.telphone.equals(PHONE));
        }
    }

    /** A copy of the seeded master with its own id and phone; jpMessage1 null = no master record. */
    private Store.Master master(String jpMessage1) {
        Gson gson = new Gson();
        Store.Master m = gson.fromJson(gson.toJson(StubServer.state().master("10001")), Store.Master.class);
        m.M_ID = "19001";
        m.telphone = PHONE;
        // A null jprovider means the record is missing entirely; otherwise only jpMessage1
        // changes, on the copy Gson made apart from the seeded master.
        if (jpMessage1 == null) m.jprovider = null;
        else m.jprovider.jpMessage1 = jpMessage1;
        synchronized (StubServer.state()) {
            StubServer.state().masters.add(m);
        }
        return m;
    }

    private void logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.login_edtPhoneNum)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edtPwd)).setText(password);
        login.findViewById(R.id.login_btnLogin).performClick();
    }

    /** Waits for the toast; idling also lets the next click through (clicks are debounced until the looper runs). */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void approvedMasterReachesMainScreenWithSavedSession() {
        // These are the seeded master's phone and password.
        logIn("13800000000", "123456");
        next(login, MainActivity.class);
        assertEquals("10001", StaticBean.userConfig.getM_ID());
        assertEquals("张建国", StaticBean.masterName);
        assertEquals("12", StaticBean.jcIdList);
        assertEquals("200.00", StaticBean.yue);
        assertEquals("300.00", StaticBean.jwallet);
        assertEquals("30001", new SpUtil(login).getString("master_id"));
    }

    @Test
    public void formChecksAndWrongPasswordShowToasts() {
        logIn("", "123456");
        toast("请输入手机号");
        // Ten digits fails the format check with its own toast.
        logIn("1380000000", "123456");
        toast("请输入正确手机号");
        logIn("13800000000", "654321");
        toast("密码错误");
        // None of these failures may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void underReviewMasterSeesTheNotice() {
        master("1");
        logIn(PHONE, "123456");
        ShowMessageActivity notice = next(login, ShowMessageActivity.class);
        assertEquals("恭喜您\n您的师傅权限正在审核中\n请您先退出软件等待审核\n",
                ((TextView) notice.findViewById(R.id.activity_showmessage_message)).getText().toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void masterWithoutRecordGoesToRegistration() {
        master(null);
        logIn(PHONE, "123456");
        RegistFirstActivity first = next(login, RegistFirstActivity.class);
        // "have" marks the account as existing, and the login phone is passed on as jpPhoneNum.
        assertEquals("have", first.getIntent().getStringExtra("haveAccent"));
        assertEquals(PHONE, first.getIntent().getStringExtra("jpPhoneNum"));
    }

    @Test
    public void failedAuditDialogClearsRegistrationOnServer() {
        Store.Master m = master("0");
        logIn(PHONE, "123456");
        // The dialog appears only after the login response arrives, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegistFirstActivity first = next(login, RegistFirstActivity.class);
        assertEquals("have", first.getIntent().getStringExtra("haveAccent"));
        // The server changed the same object this test added, so the cleared record shows on m
        // directly.
        assertNull(m.jprovider);
    }
}
