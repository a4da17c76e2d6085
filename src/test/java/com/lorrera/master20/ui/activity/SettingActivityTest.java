/*
 * Drives the settings screen the way a user reaches it: from the main screen, through the profile
 * screen, by clicks. setUp starts the server, loads a saved session and records the server's
 * version code and status, so a test may change them and restore() can put them back. The tests
 * cover three things: the cache-clear confirmation, the manual version check against three server
 * states, and logout. Logout must wipe the stored and static session data and finish all three
 * screens in the chain.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.ui.activity.MainActivityVersionTest.installs;
import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.ui.activity.MainActivityVersionTest.updateDialog;
import static com.lorrera.master20.ui.activity.MainActivityVersionTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.AppFlags;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.login.LoginActivity;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    /**
     * This is the object held in StubServer's state, so assigning its fields changes what later
     * version checks return; code and status keep the values it had before the test.
     */
    private Store.Version version;
    private int code, status;
    private MainActivity main;
    private MyActivity my;
    private SettingActivity setting;

    @Before
    public void setUp() {
        startServer();
        refuseInClear("selectVersion");
        savedSession();
        version = StubServer.state().version;
        code = version.versionCode;
        status = version.versionStatus;
        // The last-check time is stored as now before MainActivity is built, so its launch sees a
        // version check that has just been done.
        new SpUtil(app()).putLong("last_version_check_time", System.currentTimeMillis());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click is followed by next, which yields the screen it started; setting is reached
        // only through my, and my only through main.
        click(main.findViewById(R.id.home_ivMine));
        my = next(main, MyActivity.class);
        click(my.findViewById(R.id.user_relaLayoutSet));
        setting = next(my, SettingActivity.class);
    }

    @After
    public void restore() {
        // Runs after every test, including failed ones, so a changed version code or status does
        // not carry into later tests through the shared server state.
        version.versionCode = code;
        version.versionStatus = status;
    }

    private String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionClearsCacheAndOpensPasswordChange() throws Exception {
        assertEquals("设置", text(R.id.itemTop_tv));
        assertEquals("版本更新（V1.0）", text(R.id.tv_version));
        // A 300 KB file in the cache directory gives the clear action something to delete, and
        // whether the file still exists shows which dialog button took effect.
        File cached = new File(setting.getCacheDir(), "t5b.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        click(setting.findViewById(R.id.set_clearData));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) ask.findViewById(R.id.txt_circle_content)).getText().toString());
        // Cancelling must close the dialog and leave the file in place.
        ask.findViewById(R.id.btn_circle_no).performClick();
        assertFalse(ask.isShowing());
        assertTrue(cached.exists());

        click(setting.findViewById(R.id.set_clearData));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_circle_ok).performClick();
        assertFalse(cached.exists());
        // After the delete, the size label reads zero in the screen's kilobyte format.
        assertEquals("0.0KB", text(R.id.set_tvData));

        click(setting.findViewById(R.id.set_modifyPwd));
        next(setting, ModifyPwdActivity.class);
    }

    @Test
    public void manualCheckSaysLatestOrOffersUpdate() throws Exception {
        click(setting.findViewById(R.id.set_upData));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A server code of 2 makes the check offer an update, and status 0 gives a dialog whose
        // negative button allows postponing.
        version.versionCode = 2;
        version.versionStatus = 0;
        click(setting.findViewById(R.id.set_upData));
        AlertDialog d = updateDialog();
        assertEquals("以后再说", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without Wi‑Fi, confirming shows a toast asking for Wi‑Fi instead of downloading.
        waitFor(() -> "请您打开无线wifi网络在更新".equals(ShadowToast.getTextOfLatestToast()));

        // With status 1 the negative button is not shown, so the update cannot be postponed; with
        // Wi‑Fi on, the first confirmed check goes through downloadFails and the second ends in
        // installs, helpers shared with MainActivityVersionTest.
        version.versionStatus = 1;
        wifi();
        click(setting.findViewById(R.id.set_upData));
        MainActivityVersionTest.downloadFails(setting, "masterapp");
        click(setting.findViewById(R.id.set_upData));
        AlertDialog optional = updateDialog();
        assertFalse(optional.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        installs(setting, "masterapp/masterappclient.apk");
    }

    @Test
    public void logoutClearsSessionGoesOffDutyAndReturnsToLogin() {
        // The flag is set first so the test can show that logout turns it off.
        AppFlags.enabled = true;
        click(setting.findViewById(R.id.set_outLogin));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the session, so the user loaded by setUp is still in
        // StaticBean afterwards.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals("10001", StaticBean.userConfig.getM_ID());

        click(setting.findViewById(R.id.set_outLogin));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(setting, LoginActivity.class);
        SpUtil sp = new SpUtil(setting);
        assertNull(sp.getUserInfo());
        assertEquals("", sp.getString("master_id"));
        assertFalse(sp.getBoolean("is_working"));
        assertFalse(AppFlags.enabled);
        assertNull(StaticBean.userConfig);
        assertEquals("", StaticBean.masterId);
        // All three screens of the chain finish, so going back from login cannot reach them.
        assertTrue(setting.isFinishing() && my.isFinishing() && main.isFinishing());
    }
}
