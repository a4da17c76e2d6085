/*
 * Drives the current-task board against the stub server and shares keepTasks, addTasks, settle,
 * text and drag with the history test. setUp starts the server, restores a session, stores city
 * code 330100 and snapshots the server's tasks. Each test builds the activity, waits for rows and
 * acts on them, and tearDown takes the activity down before the snapshot is restored. Tests set
 * JO_SCHEDULE on server tasks directly to act as other users: 2 counts as taken and leaves the
 * board, 1 is open, 3 cannot be given up.
 */
package com.lorrera.master20.ui.activity.task;

import static android.os.Looper.getMainLooper;
import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.failRequests;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.customerview.LoadingFooter;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class TastCurrentActivityTest {

    private Runnable restoreTasks;
    private ActivityController<TastCurrentActivity> board;

    /** Remembers the server's tasks; the returned action drops tasks added since and gives each its state back. */
    public static Runnable keepTasks() {
        // Saves JO_SCHEDULE, mId and JO_CREATETIME per task in that order; the restore action
        // reads indexes 0 to 2 in the same order, so both must change together.
        Map<Store.Task, Object[]> seeded = new HashMap<>();
        for (Store.Task t : StubServer.state().tasks) seeded.put(t, new Object[]{t.JO_SCHEDULE, t.mId, t.JO_CREATETIME});
        return () -> {
            // Holds the state's monitor while the list and fields change, so code locking the same
            // object never sees a half-restored list.
            synchronized (StubServer.state()) {
                StubServer.state().tasks.retainAll(seeded.keySet());
                for (Map.Entry<Store.Task, Object[]> e : seeded.entrySet()) {
                    e.getKey().JO_SCHEDULE = (Integer) e.getValue()[0];
                    e.getKey().mId = (String) e.getValue()[1];
                    e.getKey().JO_CREATETIME = (String) e.getValue()[2];
                }
            }
        };
    }

    @Before
    public void setUp() {
        startServer();
        savedSession();
        new SpUtil(app()).putString("cityCode", "330100");
        restoreTasks = keepTasks();
    }

    @After
    public void tearDown() {
        // board stays null when open() was never called, and then only the restore runs.
        if (board != null) board.pause().stop().destroy();
        restoreTasks.run();
    }

    /**
     * Adds n copies of task 20001 with ids "2100"+i, so n = 20 gives 21000 up to 210019, each one
     * millisecond older than the last in JO_CREATE_TIME; the Gson round trip makes separate
     * objects, so changing a copy leaves 20001 as it was.
     */
    static void addTasks(int n) {
        Gson gson = new Gson();
        for (int i = 0; i < n; i++) {
            Store.Task t = gson.fromJson(gson.toJson(StubServer.state().task("20001")), Store.Task.class);
            t.JO_ID = "2100" + i;
            t.JO_CREATE_TIME = String.valueOf(1700000000000L - i);
            StubServer.state().tasks.add(t);
        }
    }

    private void open() {
        board = Robolectric.buildActivity(TastCurrentActivity.class).setup();
    }

    private RecyclerView list() {
        return board.get().findViewById(R.id.recyclerview_task_current);
    }

    private int rows() {
        return ((com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter) list().getAdapter()).getInnerAdapter().getItemCount();
    }

    public static void settle() {
        // Advances the main looper's clock by 100 ms and runs whatever falls due, enough for a
        // layout pass or a posted callback.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(int i) {
        // findViewHolderForAdapterPosition gives null for a position with no bound view, so the
        // row is scrolled in and laid out first.
        list().scrollToPosition(i);
        settle();
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // One mobile NetworkInfo, connected or not, is stored both as the active network and as
        // the TYPE_MOBILE entry, so either kind of query sees the same state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
    }

    /** A finger moving straight down (dy > 0) or up (dy < 0) over the view. */
    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px from the top for a downward drag and 10 px from the bottom for an upward
        // one, so the move stays on the view: height 800 and dy -300 run from y 790 to 490.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 10 ms apart, each adding dy/20: for dy = 400 that is 20 px per step, ending
        // at y 410 before the up event at t + 300.
        for (int i = 1; i <= 20; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The pull gesture; the spinner's end-of-animation call, which starts the refresh, is made here as Robolectric draws nothing. */
    private void pullToRefresh() {
        ViewGroup layout = board.get().findViewById(R.id.swipe_refresh_layout);
        drag(layout, 400);
        try {
            // View.onAnimationEnd is protected, hence reflection; every ImageView child of the
            // refresh layout gets the call, since its spinner is one.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) if (layout.getChildAt(i) instanceof ImageView) end.invoke(layout.getChildAt(i));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private View footer() {
        // Settles first so the footer is attached, then climbs from its loading_text child to the
        // enclosing LoadingFooter.
        settle();
        View footer = list().findViewById(R.id.loading_text);
        while (!(footer instanceof LoadingFooter)) footer = (View) footer.getParent();
        return footer;
    }

    @Test
    public void boardListsOpenCityTasksRefreshesAndPages() {
        addTasks(20);
        open();
        waitFor(() -> rows() == 20);
        View first = row(0);
        assertEquals("产妇护理", text(first, R.id.item_orderTitle));
        assertEquals("8800元", text(first, R.id.item_order_price));
        assertEquals("浙江省|杭州市|西湖区", text(first, R.id.item_orderAddress));
        assertEquals("女", text(first, R.id.item_orderSex));
        assertEquals("未接单", text(first, R.id.item_orderToComment));

        // Of 25 open tasks (5 seeded plus 20 added), marking five copies taken leaves 20, all
        // shown on the first page, so the next page comes back empty and the footer reports the
        // end.
        for (int i = 0; i < 5; i++) StubServer.state().task("2100" + i).JO_SCHEDULE = 2;
        list().scrollBy(0, 100000);
        waitFor(() -> "已经到底了".equals(text(footer(), R.id.loading_text)));
        for (int i = 0; i < 5; i++) StubServer.state().task("2100" + i).JO_SCHEDULE = 1;
        // Back to the top, since the pull gesture only starts a refresh when the list cannot
        // scroll further up.
        row(0);

        StubServer.state().task("20003").JO_SCHEDULE = 2;
        pullToRefresh();
        waitFor(() -> "做饭".equals(text(row(0), R.id.item_orderTitle)));
        assertEquals("面议", text(row(0), R.id.item_order_price));

        online(false);
        list().scrollBy(0, 100000);
        assertEquals("网络不给力，点击重试", text(footer(), R.id.loading_text));
        // This click is still offline, so only the next one, online with requests failing, reaches
        // the service-error toast.
        footer().performClick();
        online(true);
        Runnable restore = failRequests();
        footer().performClick();
        restore.run();
        waitFor(() -> app().getString(R.string.common_service_error).equals(ShadowToast.getTextOfLatestToast()));
        // A small scroll back makes the next scroll reach the end anew and load the rest: 24 open
        // tasks after 20003 was taken, 20 shown plus 4.
        list().scrollBy(0, -100);
        list().scrollBy(0, 100000);
        waitFor(() -> rows() == 24);
        list().scrollBy(0, 100000);
        assertEquals(View.VISIBLE, footer().getVisibility());
        assertEquals("已经到底了", text(footer(), R.id.loading_text));
    }

    @Test
    public void grabFromTheTaskDialogThenGiveItUp() {
        open();
        // Only the 5 seeded tasks are open here, and row 2 holds task 20001, whose server fields
        // are read next.
        waitFor(() -> rows() == 5);
        row(2).findViewById(R.id.ll_order_item).performClick();
        Dialog task = ShadowDialog.getLatestDialog();
        assertEquals("日常保洁", text(task, R.id.item_serviceIfo));
        assertEquals("杭州市西湖区文三路188号3*****", text(task, R.id.item_serviceAddress));
        assertEquals("两室一厅日常打扫，约3小时", text(task, R.id.item_service_supplement));
        task.findViewById(R.id.item_giveOrder).performClick();
        // The abandon block turning visible marks the grab's answer as arrived, so the server
        // fields are checked only after it.
        waitFor(() -> task.findViewById(R.id.item_serviceRelayoutAbandon).getVisibility() == View.VISIBLE);
        Store.Task t = StubServer.state().task("20001");
        assertEquals(2, t.JO_SCHEDULE);
        assertEquals("10001", t.mId);
        assertEquals(View.INVISIBLE, task.findViewById(R.id.item_giveOrder).getVisibility());
        assertEquals(View.VISIBLE, task.findViewById(R.id.ll_dialog_publisher_info).getVisibility());
        assertEquals("139000*****", text(task, R.id.item_phoneNumber1));
        assertEquals("已接单", text(row(2), R.id.item_orderToComment));

        task.findViewById(R.id.item_serviceAbandon).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(task.isShowing());
        confirm.findViewById(R.id.item_orderAbandonCancel).performClick();
        assertTrue(task.isShowing());
        task.findViewById(R.id.item_serviceAbandon).performClick();
        // Each abandon click opens a new confirmation, so it is fetched again instead of reusing
        // the cancelled one.
        Dialog confirm2 = ShadowDialog.getLatestDialog();
        confirm2.findViewById(R.id.item_orderAbandonSure).performClick();
        waitFor(() -> !confirm2.isShowing());
        assertEquals(1, t.JO_SCHEDULE);
        assertNull(t.mId);
        assertFalse(task.isShowing());
        assertEquals("未接单", text(row(2), R.id.item_orderToComment));
    }

    @Test
    public void noCityOfflineTakenTaskAndFinishedTaskAreRefused() {
        // An empty city code makes the board show the locating toast instead of loading, and a
        // pull leaves the spinner off.
        new SpUtil(app()).putString("cityCode", "");
        open();
        assertEquals(app().getString(R.string.locating), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
        SwipeRefreshLayout layout = board.get().findViewById(R.id.swipe_refresh_layout);
        assertFalse(layout.isRefreshing());
        pullToRefresh();
        assertFalse(layout.isRefreshing());

        new SpUtil(app()).putString("cityCode", "330100");
        // The new intent, with the city code now set, is what makes the board load its 5 rows.
        board.newIntent(new Intent(app(), TastCurrentActivity.class));
        waitFor(() -> rows() == 5);
        online(false);
        pullToRefresh();
        assertEquals(app().getString(R.string.common_network_unavailable), ShadowToast.getTextOfLatestToast());
        online(true);

        StubServer.state().task("20003").JO_SCHEDULE = 2;
        // Row 0 holds task 20003, already marked taken on the server, so the grab is refused and
        // the dialog closes.
        row(0).findViewById(R.id.ll_order_item).performClick();
        Dialog task = ShadowDialog.getLatestDialog();
        task.findViewById(R.id.item_giveOrder).performClick();
        waitFor(() -> !task.isShowing());
        assertEquals("该任务已被抢", ShadowToast.getTextOfLatestToast());

        row(1).findViewById(R.id.ll_order_item).performClick();
        Dialog task2 = ShadowDialog.getLatestDialog();
        task2.findViewById(R.id.item_giveOrder).performClick();
        waitFor(() -> task2.findViewById(R.id.item_serviceRelayoutAbandon).getVisibility() == View.VISIBLE);
        // State 3 is set only after the grab succeeds, so the abandon request is refused and the
        // server keeps 3.
        StubServer.state().task("20002").JO_SCHEDULE = 3;
        task2.findViewById(R.id.item_serviceAbandon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_orderAbandonSure).performClick();
        waitFor(() -> "该任务不能放弃".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, StubServer.state().task("20002").JO_SCHEDULE);

        for (Store.Task t : StubServer.state().tasks) t.JO_SCHEDULE = 2;
        pullToRefresh();
        waitFor(() -> rows() == 0);
    }
}
