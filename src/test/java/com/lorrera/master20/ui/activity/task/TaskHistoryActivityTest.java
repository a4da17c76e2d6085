/*
 * Runs the task history screen against the stub server and checks its paging and its read-only
 * task dialog. setUp starts the server, restores a session, stores city code 330100 and snapshots
 * the server's tasks, and tearDown runs the snapshot's restore action, so the three added tasks
 * never reach other tests. The test sets pull before rows and pullFrom read it. With the added
 * tasks the history holds 11 rows: 10 on the first page and 1 more after a pull from the end.
 */
package com.lorrera.master20.ui.activity.task;

import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.addTasks;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.drag;
import static com.lorrera.master20.AppTestSupport.failRequests;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.keepTasks;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.settle;
import static com.lorrera.master20.ui.activity.task.TastCurrentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TaskHistoryActivityTest {

    private Runnable restoreTasks;
    private PullToRefreshListView pull;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        new SpUtil(app()).putString("cityCode", "330100");
        restoreTasks = keepTasks();
    }

    @After
    public void tearDown() {
        restoreTasks.run();
    }

    /**
     * The ListView count includes header and footer views, such as a pull-to-refresh loading
     * layout, so both are subtracted to leave only task rows.
     */
    private int rows() {
        ListView list = pull.getRefreshableView();
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Scrolls 20 times by 300 px (6000 px) so the list sits at the chosen edge, settles the
     * looper, then drags 300 px: upward (-300) at the end, downward (+300) at the top, the
     * direction a pull needs at that edge.
     */
    private void pullFrom(boolean end) {
        ListView list = pull.getRefreshableView();
        for (int i = 0; i < 20; i++) list.scrollListBy(end ? 300 : -300);
        settle();
        drag(pull, end ? -300 : 300);
    }

    @Test
    public void historyPagesByPullingAndOpensAReadOnlyDialog() {
        addTasks(3);
        TaskHistoryActivity history = Robolectric.buildActivity(TaskHistoryActivity.class).setup().get();
        pull = history.findViewById(R.id.taskList_Lv);
        waitFor(() -> rows() == 10);
        assertEquals("历史任务", text(history.getWindow().getDecorView(), R.id.itemTop_tv));

        // Requests fail until restore runs, and restore runs before the wait, so only the request
        // sent by this pull fails and the next pull reaches the server.
        Runnable restore = failRequests();
        pullFrom(true);
        restore.run();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(app().getString(R.string.common_service_error), ShadowToast.getTextOfLatestToast());
        pullFrom(true);
        waitFor(() -> rows() == 11);
        pullFrom(true);
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
        pullFrom(false);
        waitFor(() -> rows() == 10);

        ListView list = pull.getRefreshableView();
        // getChildAt takes an index among the views now shown, so subtracting the first visible
        // position turns list position 1 into its child view.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("产妇护理  ", text(dialog, R.id.item_serviceIfo));
        assertEquals("女", text(dialog, R.id.item_serviceSex));
        assertEquals(app().getString(R.string.service_price) + "8800元", text(dialog, R.id.item_service_price));
        assertEquals("杭州市西湖区天目山路20号8幢*****", text(dialog, R.id.item_serviceAddress));
        assertEquals(View.GONE, dialog.findViewById(R.id.item_giveOrder).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.item_serviceRelayoutAbandon).getVisibility());
        dialog.findViewById(R.id.item_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
