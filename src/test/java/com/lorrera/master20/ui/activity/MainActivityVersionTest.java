/*
 * Checks the update prompt MainActivity shows at start when the stub server's version entry is
 * newer: the dialog's text, downloading the APK over Wi-Fi and handing it to the installer, the
 * two-day memory of a "later" answer, and a forced update that needs Wi-Fi or exits. setUp sets
 * the server's versionCode to 2 and restore puts back both code and status after each test. wifi,
 * updateDialog, installs and downloadFails are static so other screens' tests can reuse them.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;


import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MainActivityVersionTest {

    private Store.Version version;
    private int code, status;

    @Before
    public void setUp() {
        startServer();
        refuseInClear("selectVersion");
        savedSession();
        version = StubServer.state().version;
        code = version.versionCode;
        status = version.versionStatus;
        // The tests expect code 2 to trigger the prompt at start.
        version.versionCode = 2;
    }

    @After
    public void restore() {
        version.versionCode = code;
        version.versionStatus = status;
    }

    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fakes a connected Wi-Fi network; without it forcedUpdateNeedsWifiOrExits shows that the
        // download does not start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the update dialog and checks what the server's version entry puts in it. */
    static AlertDialog updateDialog() {
        // Waits until the latest dialog is a showing AlertDialog, then checks that its title, the
        // release notes from the server's version entry and the update button label are shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("1.修复已知问题\n2.优化接单体验", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals("立即更新", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return d;
    }

    /** Waits for the installer intent and checks it points at the downloaded copy of the server's APK. */
    static void installs(Activity screen, String path) throws Exception {
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, since each poll consumes
        // the next started activity.
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        File apk = new File(Environment.getExternalStorageDirectory(), path);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals(Uri.fromFile(apk), started[0].getData());
        // The file on external storage must hold exactly the stub server's APK bytes, the progress
        // dialog must be closed and the screen finishing.
        assertArrayEquals(StubServer.state().apk, Files.readAllBytes(apk.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.isFinishing());
    }

    /** With a file where the download's folder goes, the APK can't be written: the progress closes and says so. */
    static void downloadFails(Activity screen, String folder) throws Exception {
        // An empty file where the download folder should be keeps the folder from being created,
        // so the APK cannot be written; it is deleted at the end so a later download can make the
        // folder.
        File blocker = new File(Environment.getExternalStorageDirectory(), folder);
        Files.write(blocker.toPath(), new byte[0]);
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "出错了，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        Files.delete(blocker.toPath());
    }

    @Test
    public void newerVersionIsOfferedAtStartAndDownloadedOverWifi() throws Exception {
        wifi();
        // A first MainActivity fails its download; a second one started afterwards still offers
        // the update and downloads it.
        downloadFails(Robolectric.buildActivity(MainActivity.class).setup().get(), "zmzhyl");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog d = updateDialog();
        assertEquals("暂不更新", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        installs(main, "zmzhyl/zmzhylclient.apk");
    }

    @Test
    public void laterIsRememberedForTwoDays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing later stores last_version_check_time, checked to be within a minute of now.
        waitFor(() -> new SpUtil(main).getLong("last_version_check_time") > 0);
        long saved = new SpUtil(main).getLong("last_version_check_time");
        assertTrue(System.currentTimeMillis() - saved < 60000);

        // Resetting dialogs means a null latest dialog proves the next start showed none; the 1.5
        // second wait gives its version check time to reply.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateNeedsWifiOrExits() {
        // With versionStatus 0 and wifi never called, the update button only shows the Wi-Fi toast
        // and starts nothing, and the negative button reads 退出 and finishes the activity.
        version.versionStatus = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog d = updateDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "请您打开无线wifi网络在更新".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog forced = updateDialog();
        assertEquals("退出", forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(again::isFinishing);
    }
}
