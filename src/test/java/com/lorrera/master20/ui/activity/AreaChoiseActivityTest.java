/*
 * Walks the area picker that the registration form opens, against the stub server: it opens the
 * picker from the form's area row, taps province, city and county rows, waits for each list to
 * load, and then hands the picker's result back to the form. row, tap, open and hand are composed
 * by chooseArea, which other tests call to fill the form's area field. Waiting is needed
 * throughout because the lists fill from server replies rather than at once.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.ui.activity.login.RegistFirstActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.login.RegistActivity;
import com.lorrera.master20.ui.activity.login.RegistActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class AreaChoiseActivityTest {

    /**
     * Polls until the list has bound a holder at position i, then returns that row's name
     * TextView.
     */
    private static TextView row(AreaChoiseActivity area, int listId, int i) {
        RecyclerView list = area.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_area_name);
    }

    /** Taps a row and waits until the list it loads has arrived. */
    private static void tap(AreaChoiseActivity area, int listId, int i) {
        click(row(area, listId, i));
        // Counts the list as arrived when no dialog is showing; this also holds if no loading
        // dialog was ever shown.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static AreaChoiseActivity open(RegistActivity regist) {
        click(regist.findViewById(R.id.ll_regist_area));
        // Builds the picker from the intent the form started for result, so it gets the same
        // extras the form passed.
        Intent started = shadowOf(regist).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AreaChoiseActivity.class, started).setup().get();
    }

    private static void hand(RegistActivity regist, AreaChoiseActivity area) {
        // Checks the picker has finished, then delivers its result code and intent to the form as
        // the system would after a finish.
        assertTrue(area.isFinishing());
        shadowOf(regist).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    /** Picks city and county rows of the first province on the area screen the form opens. */
    public static void chooseArea(RegistActivity regist, int city, int county) {
        AreaChoiseActivity area = open(regist);
        tap(area, R.id.city_rv, city);
        tap(area, R.id.county_rv, county);
        hand(regist, area);
    }

    @Test
    public void provinceCityCountyFromTheServerGoBackToTheForm() {
        startServer();
        RegistActivity regist = RegistActivityTest.form("noHave", false);
        AreaChoiseActivity area = open(regist);
        // The selected province row is drawn in textBlue; after province 1 is picked, row 0 goes
        // back to common_text.
        assertEquals("浙江省", text(row(area, R.id.province_rv, 0)));
        assertEquals(area.getResources().getColor(R.color.textBlue), row(area, R.id.province_rv, 0).getCurrentTextColor());
        assertEquals("宁波市", text(row(area, R.id.city_rv, 1)));

        tap(area, R.id.city_rv, 0);
        assertEquals("西湖区", text(row(area, R.id.county_rv, 1)));
        // Picking another province empties the county list and loads that province's single city.
        tap(area, R.id.province_rv, 1);
        assertEquals(0, ((RecyclerView) area.findViewById(R.id.county_rv)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) area.findViewById(R.id.city_rv)).getAdapter().getItemCount());
        assertEquals("南京市", text(row(area, R.id.city_rv, 0)));
        assertEquals(area.getResources().getColor(R.color.common_text), row(area, R.id.province_rv, 0).getCurrentTextColor());

        tap(area, R.id.city_rv, 0);
        tap(area, R.id.county_rv, 1);
        hand(regist, area);
        // The form joins province, city and county with single spaces.
        assertEquals("江苏省 南京市 秦淮区", text(regist.findViewById(R.id.tv_regist_area)));
    }
}
