/*
 * Checks how a new-order push is shown to a master who is on duty. setUp starts the server,
 * restores the saved session with a city code and the working flag, calls keepTasks, and opens the
 * task board, waiting until it lists five tasks. push builds the custom message from a server task
 * and broadcasts it the way JPush delivers it, and front sets the package the system reports in
 * front. One test drives the receiving dialog through grab, give-up, expiry and board destruction;
 * the other covers the window overlay shown over another screen.
 */
package com.lorrera.master20.recevier;

import static android.os.Looper.getMainLooper;
import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.keepTasks;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.settle;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.ui.activity.task.TaskHistoryActivity;
import com.lorrera.master20.ui.activity.task.TastCurrentActivity;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyJPushReceiverOnDutyTest {

    /**
     * The action keepTasks returned, run last in tearDown.
     */
    private Runnable restoreTasks;
    private ActivityController<TastCurrentActivity> board;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        new SpUtil(app()).putString("cityCode", "330100");
        new SpUtil(app()).putBoolean("is_working", true);
        restoreTasks = keepTasks();
        board = Robolectric.buildActivity(TastCurrentActivity.class).setup();
        // Five rows is the board's starting state; the tests count rows to see grabs and abandons
        // reach it.
        waitFor(() -> rows() == 5);
    }

    @After
    public void tearDown() {
        // The first test destroys the board itself, so it is torn down here only when still alive.
        if (!board.get().isDestroyed()) board.pause().stop().destroy();
        restoreTasks.run();
    }

    private int rows() {
        return ((RecyclerView) board.get().findViewById(R.id.recyclerview_task_current)).getAdapter().getItemCount();
    }

    private static void front(String packageName) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(packageName, packageName + ".Top");
        // Makes ActivityManager report one running task whose top activity belongs to packageName.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    /** The view WindowUtils put over the screens, if any. */
    private static View overlay() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // Found by the title view in its layout, not by its position in the window list.
        for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) if (v.findViewById(R.id.tv_window_title) != null) return v;
        return null;
    }

    /** What JPush delivers for a new order: the custom message of type 0 about a task of the server. */
    private static void push(String joId) {
        // Every field is taken from the server's copy of the task, so the message and the server
        // agree.
        Store.Task t = StubServer.state().task(joId);
        Map<String, Object> msg = new HashMap<>();
        msg.put("noticeTitle", "新订单");
        msg.put("noticeContent", "附近有新的" + t.JOS_NAME + "订单");
        msg.put("type", 0);
        msg.put("title", t.JOS_NAME);
        msg.put("joDate", t.JO_DATE);
        msg.put("currentTime", t.JO_CREATE_TIME);
        msg.put("address", t.JO_MESSAGE_3);
        msg.put("joInfo", t.JO_INFO);
        // The price is cast to int and sent as text, so 300.0 goes out as "300".
        msg.put("joPrice", String.valueOf((int) t.JO_PRICE));
        msg.put("joId", t.JO_ID);
        msg.put("joName", t.JO_NAME);
        msg.put("joPhone", t.JO_PHONE);
        msg.put("sex", t.JO_SEX);
        app().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", new Gson().toJson(msg)));
        settle();
    }

    @Test
    public void pushOnTheBoardOpensTheReceivingDialogToGrabGiveUpOrLetExpire() {
        front(app().getPackageName());
        push("20002");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("做饭", text(dialog, R.id.item_serviceIfo));
        // Task 20002 shows the discuss string as its price, while 20004 below shows the price
        // prefix plus 300.
        assertEquals(app().getString(R.string.service_price_discuss), text(dialog, R.id.item_service_price));
        // Starts at 19; the 20-second idle further down shows an unanswered dialog closing on its
        // own.
        assertEquals("19", text(dialog, R.id.item_serviceCancel));

        dialog.findViewById(R.id.item_giveOrder).performClick();
        // After the server replies, the dialog switches to its abandon layout. The server then has
        // the task at schedule 2 under this master, and the board drops it to four rows.
        waitFor(() -> dialog.findViewById(R.id.item_serviceRelayoutAbandon).getVisibility() == View.VISIBLE);
        assertEquals(2, StubServer.state().task("20002").JO_SCHEDULE);
        assertEquals("10001", StubServer.state().task("20002").mId);
        assertEquals(View.GONE, dialog.findViewById(R.id.item_serviceCancel).getVisibility());
        waitFor(() -> rows() == 4);

        // Giving up closes the receiving dialog and opens a confirmation. Confirming returns the
        // task to schedule 1 and brings the board back to five rows.
        dialog.findViewById(R.id.item_serviceAbandon).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        confirm.findViewById(R.id.item_orderAbandonSure).performClick();
        waitFor(() -> rows() == 5);
        assertFalse(confirm.isShowing());
        assertEquals(1, StubServer.state().task("20002").JO_SCHEDULE);

        push("20004");
        // The same dialog object is reused for the next push.
        assertTrue(dialog.isShowing());
        assertEquals("医院陪护", text(dialog, R.id.item_serviceIfo));
        assertEquals(app().getString(R.string.service_price) + "300", text(dialog, R.id.item_service_price));
        // Idling 20 seconds of looper time lets the unanswered dialog expire, and the task stays
        // at schedule 1, not taken.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(dialog.isShowing());
        assertEquals(1, StubServer.state().task("20004").JO_SCHEDULE);

        push("20004");
        // A dialog still open when the board is destroyed is dismissed with it.
        board.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushWithAnotherScreenInFrontShowsTheOverlayThatOpensTheBoard() {
        // Opening task history and pausing the board puts another screen of the app in front.
        board.get().findViewById(R.id.realTime_tvMoreTask).performClick();
        next(board.get(), TaskHistoryActivity.class);
        board.pause().stop();
        front(app().getPackageName());
        push("20002");
        View popup = overlay();
        assertEquals("新订单", text(popup, R.id.tv_window_title));
        assertEquals("附近有新的做饭订单", text(popup, R.id.tv_window_content));
        popup.findViewById(R.id.tv_window_positive).performClick();
        assertNull(overlay());
        // The board is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK,
        // and the overlay is already gone at this point.
        Intent started = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(TastCurrentActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
