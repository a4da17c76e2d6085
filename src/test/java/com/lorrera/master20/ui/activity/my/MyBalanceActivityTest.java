/*
 * Follows the balance row of MyActivity to MyBalanceActivity and checks that its list merges the
 * withdrawals of master "10001" with income from finished tasks. Every row is rendered by creating
 * and binding a view holder directly. The four text fields of all rows are joined into one string,
 * so the checks do not depend on row order. The expected row count is the number of withdrawals
 * plus the tasks whose JO_SCHEDULE is 3.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;

import java.text.SimpleDateFormat;

import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyBalanceActivityTest {

    @Test
    public void balanceRowOpensIncomeAndWithdrawalRecords() {
        startServer();
        savedSession();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(my.findViewById(R.id.tv_my_balance));
        MyBalanceActivity balance = next(my, MyBalanceActivity.class);
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.recyclerview_my_balance);
        // Rows arrive after a server load, so the test waits for at least one item.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("余额明细", ((TextView) balance.findViewById(R.id.itemTop_tv)).getText().toString());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a freshly created holder of view type 0, independent of
            // what is on screen.
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            // Title, money, time and result are each followed by a space, so every row reads as
            // one line like "title money time result ".
            for (int id : new int[]{R.id.title, R.id.money, R.id.time, R.id.result})
                rows.append(((TextView) h.itemView.findViewById(id)).getText()).append(' ');
            rows.append('\n');
        }
        // Expected times are formatted here in the run's default time zone rather than written
        // out.
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String text = rows.toString();
        // Withdrawals show a minus sign and income a plus sign, with amounts printed as doubles to
        // one decimal place.
        assertTrue(text, text.contains("提现 -100.0 " + f.format(1747702800000L) + " 成功"));
        assertTrue(text, text.contains("收入 +180.0 " + f.format(1747022400000L) + " 成功"));
        assertTrue(text, text.contains("收入 +120.0 " + f.format(1746864000000L) + " 成功"));
        // Only tasks with JO_SCHEDULE equal to 3 are counted as income rows.
        long finished = StubServer.state().tasksOf("10001").stream().filter(t -> t.JO_SCHEDULE == 3).count();
        assertEquals(StubServer.state().master("10001").withdrawals.size() + finished, list.getAdapter().getItemCount());
    }
}
