/*
 * Opens order details from the order list and checks giving up an order. The live task 20007 is
 * changed by the server, so keepTasks takes a snapshot in setUp and tearDown restores it. After a
 * successful give-up, the detail screen returns RESULT_OK to the list, which reloads. A refused
 * give-up keeps both the screen and its confirm dialog.
 */
package com.lorrera.master20.ui.activity.task;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.ui.activity.my.MyOrderActivityTest.rows;
import static com.lorrera.master20.ui.activity.my.MyOrderActivityTest.text;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.keepTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.my.MyOrderActivity;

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
public class TaskDetailActivityTest {

    private MyOrderActivity order;
    private Store.Task taken;
    private Runnable restoreTasks;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        restoreTasks = keepTasks();
        // taken is the store's own object, so changes the server makes to it are visible here.
        taken = StubServer.state().task("20007");
        order = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        restoreTasks.run();
    }

    /** Opens a row; the taskdetails request names no task (its keys are stripped), so the server's refusal is toasted. */
    private TaskDetailActivity open(int listId, int row) {
        // Counting toasts first makes the wait below catch a new toast, not one left from earlier.
        int toasts = ShadowToast.shownToastCount();
        ListView list = rows(order, listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        TaskDetailActivity detail = next(order, TaskDetailActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
        // The service fields checked after open still hold values, so they do not come from the
        // refused request.
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.publish_name));
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.publish_phone));
        return detail;
    }

    /**
     * The dialog is returned so a caller can check it stays open when the server refuses.
     */
    private Dialog confirmGiveUp(TaskDetailActivity detail) {
        detail.findViewById(R.id.tv_task_info_giveup).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.item_orderAbandonSure).performClick();
        return confirm;
    }

    @Test
    public void givingUpATakenOrderFreesItAndReloadsTheList() {
        TaskDetailActivity detail = open(R.id.orderAll_listView, 1);
        View screen = detail.getWindow().getDecorView();
        assertEquals("保洁服务", text(screen, R.id.service_type));
        assertEquals("深度保洁  ", text(screen, R.id.service_info));
        assertEquals("浙江省  杭州市  西湖区", text(screen, R.id.service_location));
        assertEquals("杭州市西湖区学院路28号5*****", text(screen, R.id.service_address));
        assertEquals("260", text(screen, R.id.service_price));
        assertEquals("新房开荒，三室两厅", text(screen, R.id.service_ex));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_task_info_giveup).getVisibility());

        confirmGiveUp(detail);
        waitFor(detail::isFinishing);
        // Giving up must set JO_SCHEDULE back to 1, clear mId and finish the screen with
        // RESULT_OK.
        assertEquals(1, taken.JO_SCHEDULE);
        assertNull(taken.mId);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Delivering that result to the list makes it reload. Only 2 orders remain, and the first
        // one is now the finished order.
        shadowOf(order).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rows(order, R.id.orderAll_listView).getCount() - 2 == 2);
        assertEquals("已完成", text(rows(order, R.id.orderAll_listView).getAdapter().getView(1, null, null), R.id.item_orderToComment));
    }

    @Test
    public void finishedOrderCannotBeGivenUpAndARefusalKeepsTheScreen() {
        order.findViewById(R.id.orderCenter_finish).performClick();
        TaskDetailActivity finished = open(R.id.orderFinish_listView, 1);
        assertEquals("保姆服务", text(finished.getWindow().getDecorView(), R.id.service_type));
        assertEquals("家宴六人份", text(finished.getWindow().getDecorView(), R.id.service_ex));
        // A finished order never shows the give-up button.
        assertEquals(View.GONE, finished.findViewById(R.id.tv_task_info_giveup).getVisibility());

        order.findViewById(R.id.orderCenter_all).performClick();
        TaskDetailActivity detail = open(R.id.orderAll_listView, 1);
        // The schedule is changed after the screen opens but before confirming, so only the server
        // sees it. It refuses with the cannot-give-up toast, and the screen, the dialog and the
        // value of 3 all stay.
        taken.JO_SCHEDULE = 3;
        Dialog confirm = confirmGiveUp(detail);
        waitFor(() -> "该任务不能放弃".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(confirm.isShowing());
        assertEquals(3, taken.JO_SCHEDULE);
    }
}
