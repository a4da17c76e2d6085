/*
 * Tests MyIncomeActivity, which lists the finished tasks of master "10001" within a chosen date
 * range, one page at a time, in a RecyclerView wrapped by HeaderAndFooterRecyclerViewAdapter. The
 * helpers drive the screen as a user would: pick sets a date through the picker dialog, search
 * sets both ends and taps search, and a far scroll asks for the next page. pullToRefresh calls the
 * refresh listener directly. rows() counts only the inner adapter, so the footer is never counted.
 * Tasks added by a test are collected in added and removed from the server list in tearDown.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.failRequests;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.administrator.ylserviceapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyIncomeActivityTest {

    private MyIncomeActivity income;
    private RecyclerView list;
    private final List<Store.Task> added = new ArrayList<>();

    @Before
    public void setUp() {
        startServer();
        savedSession();
        income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        list = income.findViewById(R.id.recyclerview_my_income);
    }

    @After
    public void tearDown() {
        StubServer.state().tasks.removeAll(added);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view of the screen; the idle lets ButterKnife's click debouncing take taps again. */
    private void click(int id) {
        income.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker of the given field, picks the date and confirms it. */
    private void pick(int field, int year, int month, int day) {
        click(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month - 1 turns calendar month 5 into 4.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm listener write the date into its field before the next step
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String start, String end) {
        // On a yyyy-MM-dd string, substring(0, 4), substring(5, 7) and substring(8) take out the
        // year, the month and the day.
        pick(R.id.tv_start_date, Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(5, 7)), Integer.parseInt(start.substring(8)));
        pick(R.id.tv_end_date, Integer.parseInt(end.substring(0, 4)), Integer.parseInt(end.substring(5, 7)), Integer.parseInt(end.substring(8)));
        // Both fields must show back exactly the strings asked for, which also checks the screen's
        // date format.
        assertEquals(start, text(income.getWindow().getDecorView(), R.id.tv_start_date));
        assertEquals(end, text(income.getWindow().getDecorView(), R.id.tv_end_date));
        click(R.id.tv_my_income_search);
    }

    /** What a completed pull gesture ends in; Robolectric does not play the spinner animation that calls it. */
    private void pullToRefresh() throws ReflectiveOperationException {
        // mListener is the private field in which SwipeRefreshLayout keeps its OnRefreshListener;
        // reading it lets the test call onRefresh just as a finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(income.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    private int rows() {
        // The inner adapter excludes the footer view, so this is the number of income rows alone.
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private String footer() {
        View footer = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView();
        // A hidden footer counts as an empty string, which lets tests assert that no status is
        // shown.
        return footer.getVisibility() == View.VISIBLE ? text(footer, R.id.loading_text) : "";
    }

    @Test
    public void finishedTasksOfTheChosenRangeAreListed() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The screen opens on the first day of the current month through to today: substring(0, 8)
        // keeps "yyyy-MM-" and "01" is appended.
        assertEquals(today.substring(0, 8) + "01", text(income.getWindow().getDecorView(), R.id.tv_start_date));
        assertEquals(today, text(income.getWindow().getDecorView(), R.id.tv_end_date));
        search("2025-05-10", "2025-05-11");
        // The narrow range holds one of the finished tasks already on the server, and the wider
        // range holds two.
        waitFor(() -> rows() == 1);
        search("2025-05-01", "2025-05-12");
        waitFor(() -> rows() == 2);
        // findViewByPosition reads laid-out rows, so these checks see the text as it is shown.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("做饭", text(first, R.id.tv_item_income_title));
        assertEquals("收入：180.00元", text(first, R.id.tv_item_income_money));
        assertEquals("支付时间：" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(1747022400000L)),
                text(first, R.id.tv_item_income_receiving_time));
        assertEquals("日常保洁", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_item_income_title));
    }

    @Test
    public void scrollingLoadsMorePagesAndPullingRefreshes() throws ReflectiveOperationException {
        // Twenty more finished tasks fall in the range; together with the two already there that
        // makes 22, so the first page stops at 20 and the next page adds 2.
        for (int i = 0; i < 20; i++) {
            Store.Task t = new Store.Task();
            // Each task gets a distinct JO_ID, and finishTime values one millisecond apart, so
            // every task is a separate row.
            t.JO_ID = "29" + i;
            t.JOS_NAME = "深度保洁";
            t.JO_CREATE_TIME = "1746900000000";
            t.JO_PRICE = 100;
            t.JO_SCHEDULE = 3;
            t.mId = "10001";
            t.finishTime = 1746950400000L + i;
            added.add(t);
        }
        StubServer.state().tasks.addAll(added);
        search("2025-05-01", "2025-05-31");
        waitFor(() -> rows() == 20);
        // The load-more request starts from the scroll while requests fail. Restoring right after
        // keeps later requests working, and the test then waits for the failure toast.
        Runnable restore = failRequests();
        list.scrollBy(0, 100000);
        restore.run();
        waitFor(() -> "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Scrolling up a little and back to the bottom fires load-more again; the footer shows
        // loading at once, before the page arrives.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertEquals("加载中...", footer());
        // The retried page adds the remaining 2 rows for 22 in all, and the footer hides again.
        waitFor(() -> rows() == 22);
        assertEquals("", footer());
        list.scrollBy(0, 100000);
        // A further scroll finds no more pages, so the footer shows its end-of-list text.
        assertEquals("已经到底了", footer());

        pullToRefresh();
        // A refresh reloads only the first page, so the count falls back to 20.
        waitFor(() -> rows() == 20);
        // Once the added tasks are gone from the server, the next page comes back empty and the
        // footer shows the end-of-list text; the refresh after that leaves only the 2 original
        // tasks.
        StubServer.state().tasks.removeAll(added);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor(() -> "已经到底了".equals(footer()));
        pullToRefresh();
        waitFor(() -> rows() == 2);
    }

    @Test
    public void endBeforeStartIsRefused() {
        pick(R.id.tv_start_date, 2025, 5, 12);
        pick(R.id.tv_end_date, 2025, 5, 10);
        click(R.id.tv_my_income_search);
        // The toast is read with no wait, so an end date before the start date is refused on the
        // screen itself.
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
    }
}
