/*
 * Opens the nation picker from the registration form for a result, then feeds the picker's result
 * back to the form. open taps the nation row, stores the started request in started[0] for the
 * caller's receiveResult, and builds NationalActivity from that intent.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.ui.activity.login.RegistFirstActivityTest.tapRow;
import static com.lorrera.master20.ui.activity.login.RegistFirstActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.login.RegistActivity;
import com.lorrera.master20.ui.activity.login.RegistActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(AppTestRunner.class)
public class NationalActivityTest {

    private static NationalActivity open(RegistActivity regist, IntentForResult[] started) {
        click(regist.findViewById(R.id.regist_reLayoutNation));
        // A one-element array acts as an out-parameter, since open already returns the picker
        // activity.
        started[0] = shadowOf(regist).getNextStartedActivityForResult();
        return Robolectric.buildActivity(NationalActivity.class, started[0].intent).setup().get();
    }

    @Test
    public void chosenNationShowsOnTheForm() {
        RegistActivity regist = RegistActivityTest.form("noHave", false);
        IntentForResult[] started = new IntentForResult[1];
        NationalActivity national = open(regist, started);
        assertEquals("民族", text(national.findViewById(R.id.itemTop_tv)));
        ListView list = national.findViewById(R.id.ational_lv);
        // The list always shows 56 nations.
        assertEquals(56, list.getCount());
        // Tapping row 2 must set RESULT_OK with the chosen name, and the form shows it once the
        // result is delivered.
        assertEquals("回族", text(tapRow(list, 2).findViewById(R.id.item_nationName)));
        assertEquals(Activity.RESULT_OK, shadowOf(national).getResultCode());
        shadowOf(regist).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(national).getResultIntent());
        assertEquals("回族", text(regist.findViewById(R.id.regist_tvNation)));

        // Opening again must show the current choice, so the chosen nation is carried in the
        // starting intent.
        national = open(regist, started);
        assertEquals("当前民族：回族", text(national.findViewById(R.id.national_tvSelectedNational)));
        // The back arrow gives RESULT_CANCELED, and the form keeps the earlier choice.
        click(national.findViewById(R.id.itemTop_ivBack));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(national).getResultCode());
        shadowOf(regist).receiveResult(started[0].intent, Activity.RESULT_CANCELED, shadowOf(national).getResultIntent());
        assertEquals("回族", text(regist.findViewById(R.id.regist_tvNation)));
    }
}
