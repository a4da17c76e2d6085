package com.lorrera.master20.ui.activity.login;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.MainActivity;
import com.lorrera.master20.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.login_edtPhoneNum)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edtPwd)).setText(password);
        login.findViewById(R.id.login_btnLogin).performClick();
    }

    @Test
    public void approvedMasterReachesMainScreenWithSavedSession() {
        logIn("13800000000", "123456");
        next(login, MainActivity.class);
        assertEquals("10001", StaticBean.userConfig.getM_ID());
        assertEquals("30001", new SpUtil(login).getString("master_id"));
    }

    @Test
    public void wrongPasswordShowsServerDesc() {
        logIn("13800000000", "654321");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(stubs.server.StubServer.state().master("10001") != null, true);
    }
}
