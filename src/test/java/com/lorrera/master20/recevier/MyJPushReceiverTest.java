/*
 * Drives the app's push receiver under Robolectric by broadcasting a JPush custom-message intent
 * that carries a JSON payload, then reads what the notification manager holds and which activity a
 * tap on a notification starts. push, tap and topPackage are the shared steps: push idles the main
 * looper so the broadcast is handled before notifications are read, tap fires a notification's
 * content intent, and topPackage fakes the app in front. The tests cover plain notices with and
 * without a saved session, new-order pushes gated by the on-duty flag, and payloads that are
 * blank, incomplete or not JSON.
 */
package com.lorrera.master20.recevier;

import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.AppFlags;
import com.lorrera.master20.ui.activity.MainActivity;
import com.lorrera.master20.ui.activity.login.LoginActivity;
import com.lorrera.master20.ui.activity.task.TastCurrentActivity;
import com.lorrera.master20.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorrera.master20.AppTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MyJPushReceiverTest {

    /**
     * Type 0 new-order payload with every field filled; emptyOrBrokenPushesShowNothing blanks its
     * noticeContent by text replacement, so that value must stay exactly as written here.
     */
    private static final String ORDER = "{\"type\":0,\"noticeTitle\":\"新订单\",\"noticeContent\":\"西湖区有一个日常保洁订单\",\"joId\":\"20001\","
            + "\"title\":\"日常保洁\",\"joDate\":\"1749081600000\",\"currentTime\":\"1748739600000\",\"joPrice\":\"150\",\"sex\":\"3\"}";

    /**
     * Returns every notification posted so far in the test, not only those from this push, so
     * counts made after several pushes add up.
     */
    private List<Notification> push(String json) {
        app().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", json));
        // The broadcast is delivered on the main looper, so without idling the receiver would not
        // have run before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Sends the notification's PendingIntent, idles so the start is recorded, and returns the
     * class name of the next started activity; if nothing was started the call chain fails.
     */
    private String tap(Notification n) throws Exception {
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) app()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Makes a task whose top activity belongs to pkg the only running task, so the receiver sees
     * another app in front and the app in the background.
     */
    private void topPackage(String pkg) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(pkg, pkg + ".Top");
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    @Test
    public void plainMessageNotifiesAndOpensMainWithASession() throws Exception {
        // With a saved session the notice is shown with its title, text and the logo icon, and a
        // tap opens MainActivity.
        savedSession();
        List<Notification> shown = push("{\"type\":1,\"noticeTitle\":\"平台通知\",\"noticeContent\":\"端午假期订单较多\"}");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("平台通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("端午假期订单较多", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.logo, n.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(), tap(n));
    }

    @Test
    public void withoutASessionTheNotificationOpensLogin() throws Exception {
        // Without savedSession the same kind of notice is still posted, but its tap leads to
        // LoginActivity.
        List<Notification> shown = push("{\"type\":1,\"noticeTitle\":\"平台通知\",\"noticeContent\":\"请登录\"}");
        assertEquals(LoginActivity.class.getName(), tap(shown.get(0)));
    }

    @Test
    public void newOrderIsDroppedOffDutyAndNotifiedInTheBackground() throws Exception {
        savedSession();
        topPackage("com.android.launcher");
        // The flag starts true; after a push with is_working unset it is false and nothing is
        // posted, so the off-duty order is dropped and also clears the flag.
        AppFlags.enabled = true;
        assertTrue(push(ORDER).isEmpty());
        assertFalse(AppFlags.enabled);

        // Once is_working is stored, the same order sets the flag back on, posts one notification
        // titled with noticeTitle, and a tap opens TastCurrentActivity.
        new SpUtil(app()).putBoolean("is_working", true);
        List<Notification> shown = push(ORDER);
        assertTrue(AppFlags.enabled);
        assertEquals(1, shown.size());
        assertEquals("新订单", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(TastCurrentActivity.class.getName(), tap(shown.get(0)));
    }

    @Test
    public void emptyOrBrokenPushesShowNothing() {
        savedSession();
        new SpUtil(app()).putBoolean("is_working", true);
        topPackage("com.android.launcher");
        // Session, on-duty state and background are all set first, so only the payload decides: a
        // blank title, a missing content, an order with blank content, truncated JSON and plain
        // text each post nothing.
        assertTrue(push("{\"type\":1,\"noticeTitle\":\"\",\"noticeContent\":\"内容\"}").isEmpty());
        assertTrue(push("{\"type\":1,\"noticeTitle\":\"标题\"}").isEmpty());
        assertTrue(push(ORDER.replace("西湖区有一个日常保洁订单", "")).isEmpty());
        assertTrue(push("{\"type\":1,\"noticeTitle\":").isEmpty());
        assertTrue(push("not json").isEmpty());
    }
}
