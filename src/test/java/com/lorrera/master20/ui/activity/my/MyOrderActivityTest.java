/*
 * Drives the order-list screen against the stub server under Robolectric. The tests check the
 * three tabs' rows and label colours, the red underline that follows a swipe, pull-down refresh,
 * pull-up paging, and the toasts shown when requests fail. Each list is read through the
 * PullToRefreshListView's inner ListView, which always holds two rows beyond the orders, so every
 * count subtracts 2. Gestures are sent as raw touch events, and settle advances the main looper's
 * clock so delayed messages and animations run. rows and text are public static because other
 * tests reuse them.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.AppTestSupport.failRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyOrderActivityTest {

    private MyOrderActivity order;

    @Before
    public void setUp() {
        // The server and the saved session must exist before the activity is built, because the
        // lists it fills are loaded from that server.
        startServer();
        savedSession();
        order = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
    }

    public static ListView rows(Activity a, int listId) {
        // More than 2 means at least one order has arrived on top of the two extra rows. For
        // example, 3 orders give a count of 5. The null check covers a layout that is not yet
        // inflated.
        waitFor(() -> a.findViewById(listId) != null && ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView().getCount() > 2);
        return ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
    }

    /**
     * The view found under id must be a TextView, or the cast throws.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListThisMastersOrders() {
        // The screen title is looked up from the decor view, so any view in the window with this
        // id is matched.
        assertEquals("我的订单", text(order.getWindow().getDecorView(), R.id.itemTop_tv));
        ListView all = rows(order, R.id.orderAll_listView);
        assertEquals(3, all.getCount() - 2);
        // Position 0 is one of the extra rows, so position 1 is the first order.
        View first = all.getAdapter().getView(1, null, all);
        assertEquals("深度保洁  ", text(first, R.id.item_orderTitle));
        assertEquals("浙江省|杭州市|西湖区", text(first, R.id.item_orderAddress));
        assertEquals("260元", text(first, R.id.item_order_price));
        assertEquals("不限", text(first, R.id.item_orderSex));
        assertEquals("未完成", text(first, R.id.item_orderToComment));
        assertEquals("已完成", text(all.getAdapter().getView(2, null, all), R.id.item_orderToComment));

        ListView unfinished = rows(order, R.id.orderNoFinsih_listView);
        assertEquals(1, unfinished.getCount() - 2);
        PullToRefreshListView pending = order.findViewById(R.id.orderNoFinsih_listView);
        // failRequests returns the Runnable that undoes it. Only the pull happens while requests
        // fail, and restore runs before the looper settles. The refresh must still end, and it
        // shows the common service-error toast.
        Runnable restore = failRequests();
        // A positive dy drags the finger downward over 80% of the list's height, which is the
        // pull-to-refresh gesture.
        pull(pending, pending.getHeight() * 0.8f);
        restore.run();
        settle(() -> !pending.isRefreshing());
        assertEquals(order.getString(R.string.common_service_error), ShadowToast.getTextOfLatestToast());

        // Tapping the finished label must select page 2 and turn that label red.
        order.findViewById(R.id.orderCenter_finish).performClick();
        ViewPager pager = order.findViewById(R.id.ordeCenterVp);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.RED, ((TextView) order.findViewById(R.id.orderCenter_finish)).getCurrentTextColor());
        ListView finished = rows(order, R.id.orderFinish_listView);
        assertEquals(2, finished.getCount() - 2);
        assertEquals("已完成", text(finished.getAdapter().getView(1, null, finished), R.id.item_orderToComment));

        // Leaving with back must report RESULT_OK and finish the screen.
        order.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertTrue(order.isFinishing());
    }

    @Test
    public void swipeMovesTheRedLine() {
        ViewPager pager = order.findViewById(R.id.ordeCenterVp);
        // fakeDragBy has nothing to move until the pager is laid out with a real width.
        waitFor(() -> pager.getWidth() > 0);
        View line = order.findViewById(R.id.order_ivRedLine);
        int screen = order.getResources().getDisplayMetrics().widthPixels;
        // The underline is one third of the screen wide, one third for each tab.
        assertEquals(screen / 3, line.getLayoutParams().width);
        pager.beginFakeDrag();
        // Dragging left by three quarters of the page width heads toward page 1. The line's
        // leftMargin must already grow during the drag, before it is released.
        pager.fakeDragBy(-pager.getWidth() * 3 / 4f);
        assertTrue(((RelativeLayout.LayoutParams) line.getLayoutParams()).leftMargin > 0);
        pager.endFakeDrag();
        // After the drag is released, the pager settles on page 1. That label turns red and the
        // others go back to rgb(56, 56, 56).
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(Color.RED, ((TextView) order.findViewById(R.id.orderCenter_notFinish)).getCurrentTextColor());
        assertEquals(Color.rgb(56, 56, 56), ((TextView) order.findViewById(R.id.orderCenter_all)).getCurrentTextColor());
    }

    @Test
    public void pullingUpLoadsTheNextPageOfFinishedOrders() {
        List<Store.Task> extra = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // A Gson round trip gives 30 separate copies of finished task 20008. Their ids run
            // "29000" to "290029", because i is appended as text.
            Store.Task t = new Gson().fromJson(new Gson().toJson(StubServer.state().task("20008")), Store.Task.class);
            t.JO_ID = "2900" + i;
            extra.add(t);
        }
        StubServer.state().tasks.addAll(extra);
        try {
            order.findViewById(R.id.orderCenter_finish).performClick();
            PullToRefreshListView list = order.findViewById(R.id.orderFinish_listView);
            ListView rows = rows(order, R.id.orderFinish_listView);
            // With 2 finished orders already stored, there are now 32. The first page shows 30 of
            // them: a failed load-more keeps 30, the next pull-up reaches 32, a third shows the
            // no-more-data toast, and a pull-down refresh goes back to 30.
            assertEquals(30, rows.getCount() - 2);
            // Pull-up only takes effect at the end of the list, so the list is scrolled to the
            // bottom first.
            scroll(rows, 1);
            Runnable restore = failRequests();
            // A negative dy drags upward, which is the load-more gesture.
            pull(list, -list.getHeight() * 0.8f);
            restore.run();
            settle(() -> !list.isRefreshing());
            scroll(rows, 1);
            pull(list, -list.getHeight() * 0.8f);
            settle(() -> rows.getCount() - 2 == 32 && !list.isRefreshing());
            scroll(rows, 1);
            pull(list, -list.getHeight() * 0.8f);
            settle(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()) && !list.isRefreshing());
            // Pull-down refresh needs the list scrolled back to its top.
            scroll(rows, -1);
            pull(list, list.getHeight() * 0.8f);
            settle(() -> rows.getCount() - 2 == 30 && !list.isRefreshing());
        } finally {
            // The copies are removed in finally, so the shared stub store is unchanged even when
            // an assertion fails.
            StubServer.state().tasks.removeAll(extra);
        }
    }

    /**
     * The list moves one list height at a time until it can go no further: 1 is toward the end and
     * -1 toward the top. Settling after each step lets rows lay out so canScrollList sees the new
     * position.
     */
    private static void scroll(ListView rows, int direction) {
        while (rows.canScrollList(direction)) {
            rows.scrollListBy(direction * rows.getHeight());
            settle(() -> true);
        }
    }

    /** Drags a finger down (dy > 0) or up the list and lets go. */
    private static void pull(View list, float dy) {
        // Pending looper work is settled before the gesture. The gesture is centred on the list
        // and runs from y - dy/2 to y + dy/2 in ten moves 10 ms apart, and the finger lifts at 120
        // ms. For a height of 800 and dy of 640, it runs from 80 to 720.
        settle(() -> true);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - dy / 2, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - dy / 2 + dy * i / 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy / 2, 0));
    }

    /** waitFor, letting the looper's clock run (delayed messages, animations). */
    private static void settle(BooleanSupplier condition) {
        // Each poll advances the clock by 100 ms and then tests the condition. With () -> true,
        // the call just lets due messages run before the test goes on.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
