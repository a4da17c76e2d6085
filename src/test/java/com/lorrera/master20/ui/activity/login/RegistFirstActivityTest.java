/*
 * Drives the first registration step, in which a list of service categories on RegistFirstActivity
 * leads to a ServiceDetailActivity skill grid whose result comes back to the list. The helpers
 * wait for adapter data, tap rows, and replay the started-for-result round trip by hand, because
 * Robolectric only records activity starts. One test goes from login to the next-step intent with
 * one chosen skill. The other backs out without a choice and expects a toast instead of the form.
 */
package com.lorrera.master20.ui.activity.login;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.ServiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RegistFirstActivityTest {

    /** The view of row {@code row}, once the list has loaded that far. */
    public static View row(AbsListView list, int row) {
        // The list fills only after loading, so this polls until the adapter exists and holds more
        // than row items; asking for row 3 needs a count of at least 4.
        waitFor(() -> list.getAdapter() != null && list.getCount() > row);
        // A null convertView makes the adapter build a fresh row view, so this works whether or
        // not the list has been laid out on screen.
        return list.getAdapter().getView(row, null, list);
    }

    public static View tapRow(AbsListView list, int row) {
        View view = row(list, row);
        // Passing row as both position and id means the item listener sees the same index
        // whichever one it reads.
        list.performItemClick(view, row, row);
        return view;
    }

    /** Opens the category of {@code row}, taps the skill cells, leaves by {@code exitId} and hands the result back. */
    static ServiceDetailActivity chooseSkills(RegistFirstActivity first, int row, int exitId, int... cells) {
        tapRow(first.findViewById(R.id.registFirst_lv), row);
        // The recorded intent is built into a real ServiceDetailActivity, so the detail screen
        // sees exactly the extras the list put on it.
        Intent started = shadowOf(first).getNextStartedActivityForResult().intent;
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, started).setup().get();
        // Reading cell 0 first waits for the grid to load before any cell is tapped.
        row(detail.findViewById(R.id.serviceDetail_gv), 0);
        for (int cell : cells) tapRow(detail.findViewById(R.id.serviceDetail_gv), cell);
        // exitId chooses between the confirm button and the back arrow; either way the detail
        // screen must finish.
        click(detail.findViewById(exitId));
        assertTrue(detail.isFinishing());
        // The detail's result code and intent are handed back to first by hand; this is the only
        // way the chosen skills reach the category list.
        shadowOf(first).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        return detail;
    }

    /** The text a TextView shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void chosenSkillsGoOnToTheForm() {
        startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_tvRegist));
        RegistFirstActivity first = next(login, RegistFirstActivity.class);
        assertEquals("服务信息", text(first.findViewById(R.id.itemTop_tv)));
        assertEquals("护工服务", text(row(first.findViewById(R.id.registFirst_lv), 3).findViewById(R.id.item_JcName)));
        // Taps cell 1 in category row 3 and confirms; the detail screen's title must then be the
        // category name.
        ServiceDetailActivity detail = chooseSkills(first, 3, R.id.serviceDetail_tvSure, 1);
        assertEquals("护工服务", text(detail.findViewById(R.id.itemTop_tv)));

        // reopened, the category shows its chosen skill and returns it again
        detail = chooseSkills(first, 3, R.id.serviceDetail_tvSure);
        View chosen = row(detail.findViewById(R.id.serviceDetail_gv), 1);
        assertEquals("康复护理", text(chosen.findViewById(R.id.publish_service_text)));
        assertTrue(chosen.findViewById(R.id.publish_service_text).isSelected());

        click(first.findViewById(R.id.registFirst_tvNext));
        Intent form = shadowOf(first).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), form.getComponent().getClassName());
        // Only the fourth comma-separated slot, the one for row 3, is filled in both id sums, so
        // three commas come before the chosen ids.
        assertEquals(",,,4", form.getStringExtra("jcIdSum"));
        assertEquals(",,,10", form.getStringExtra("jsIdSum"));
        assertEquals("noHave", form.getStringExtra("haveAccent"));
        assertTrue(form.getBooleanExtra("isNeed", false));
    }

    @Test
    public void nextWithNothingChosenAsksForACategory() {
        startServer();
        RegistFirstActivity first = Robolectric.buildActivity(RegistFirstActivity.class,
                new Intent().putExtra("haveAccent", "noHave")).setup().get();
        // Tapping cell 0 and then leaving by the back arrow must not count as a choice.
        chooseSkills(first, 0, R.id.itemTop_ivBack, 0);
        click(first.findViewById(R.id.registFirst_tvNext));
        // Next with nothing chosen shows the choose-a-category toast, and no RegistActivity start
        // is recorded.
        assertEquals("请选择服务类别", ShadowToast.getTextOfLatestToast());
        assertNotEquals(RegistActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }
}
