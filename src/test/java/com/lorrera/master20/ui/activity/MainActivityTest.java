/*
 * Exercises MainActivity against the stub server with a saved session and a stored city code of
 * 330100: tab switching, the press-back-twice exit, going on and off duty through the task board,
 * the home dashboard's daily figures and city messages, and how a location fix changes the city
 * code, push tag and uploaded position. ShadowPlace replaces Geocoder so any coordinate resolves
 * to one fixed Nanjing address carrying a test-chosen area code. Tests that edit the stub server's
 * Store undo the edits in finally blocks, so the seeded values hold for the tests that follow.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.AppFlags;
import com.lorrera.master20.amap.LocationService;
import com.lorrera.master20.ui.activity.task.TastCurrentActivity;
import com.lorrera.master20.ui.fragment.AboutFrag;
import com.lorrera.master20.ui.fragment.HomeFrag;
import com.lorrera.master20.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
@Config(shadows = MainActivityTest.ShadowPlace.class)
public class MainActivityTest {

    /** Names every position as a district of Nanjing with the area code the test sets. */
    @Implements(Geocoder.class)
    public static class ShadowPlace {
        /**
         * Read on every geocode call; a test sets it before starting the activity.
         */
        static String adCode;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Latitude, longitude and maxResults are ignored; the result is always this single
            // address.
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("江苏省");
            a.setLocality("南京市");
            a.setSubLocality("玄武区");
            a.setAddressLine(0, "南京市玄武区中山路10号");
            // The area code travels in the postal code field, which is where
            // locationSetsCityPushTagMessagesAndUploadsPosition expects the app to take it from.
            a.setPostalCode(adCode);
            return Collections.singletonList(a);
        }
    }

    private SpUtil sp;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        sp = new SpUtil(app());
        // Seeded so a test can tell whether a location update replaced the city code.
        sp.putString("cityCode", "330100");
    }

    private static TextView view(MainActivity main, int id) {
        return (TextView) main.findViewById(id);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per frame). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the home list out and returns the view showing the text (or null). */
    private static View shown(MainActivity main, String text) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Measures and lays the list out at 1080 by 1920 so RecyclerView binds its rows; without a
        // layout there are no child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the string, so a figure such as 300.0 is found inside
        // a longer label too.
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void tabsSwitchHomeAndAboutOpenMineAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> frags = new ArrayList<>();
        // Keeps only fragments placed in home_relaLayout, in the order they were added: HomeFrag
        // first, AboutFrag second.
        for (Fragment f : main.getFragmentManager().getFragments()) if (f.getId() == R.id.home_relaLayout) frags.add(f);
        assertEquals(2, frags.size());
        Fragment home = frags.get(0), about = frags.get(1);
        assertTrue(home instanceof HomeFrag && about instanceof AboutFrag);
        assertTrue(about.isHidden() && !home.isHidden());

        click(main, R.id.home_tvAboutUs);
        assertEquals("首页", view(main, R.id.home_tvWorking).getText().toString());
        assertTrue(home.isHidden() && !about.isHidden());

        click(main, R.id.home_tvWorking);
        assertEquals("上班", view(main, R.id.home_tvWorking).getText().toString());
        assertTrue(about.isHidden() && !home.isHidden());

        click(main, R.id.home_ivMine);
        next(main, MyActivity.class);

        // The first back press only shows a toast; a second press right after finishes the
        // activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void goingOnDutyOpensTaskBoardAndOffWorkEndsIt() {
        ActivityController<MainActivity> ctrl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctrl.get();
        assertEquals("上班", view(main, R.id.home_tvWorking).getText().toString());

        click(main, R.id.home_tvWorking);
        // Going on duty sets both AppFlags.enabled and the is_working preference and opens the
        // task board.
        assertTrue(AppFlags.enabled && sp.getBoolean("is_working"));
        TastCurrentActivity board = next(main, TastCurrentActivity.class);
        // Cycling main through pause, stop, restart and resume brings it back to the front so the
        // duty label shown is the one set on return.
        ctrl.pause().stop().restart().resume();
        assertEquals("上班中", view(main, R.id.home_tvWorking).getText().toString());

        // Off work on the board finishes it and clears both the flag and the preference; main's
        // label goes back after the next resume.
        click(board, R.id.realTime_tvOffWork);
        assertTrue(board.isFinishing());
        assertFalse(AppFlags.enabled || sp.getBoolean("is_working"));
        ctrl.pause().stop().restart().resume();
        assertEquals("上班", view(main, R.id.home_tvWorking).getText().toString());
    }

    @Test
    public void dashboardShowsTodaysOrdersIncomeAndCityMessages() {
        // Task 20004 is assigned to master 10001, set to schedule 2, created now and finished, so
        // it counts as today's one order and its price of 300 appears as today's income 300.0.
        Store s = StubServer.state();
        Store.Task task = s.task("20004");
        task.mId = "10001";
        task.JO_SCHEDULE = 2;
        task.JO_CREATETIME = String.valueOf(System.currentTimeMillis());
        s.finishTask("20004");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> shown(main, "端午假期订单较多") != null && shown(main, "300.0") != null);
            assertEquals("1", ((TextView) main.findViewById(R.id.homeFragNew_orderNum)).getText().toString());
            assertEquals("300.0", ((TextView) main.findViewById(R.id.homeFragNew_money)).getText().toString());
            // City messages follow the stored code 330100, so the platform notice shows and the
            // Nanjing one does not.
            assertTrue(shown(main, "平台保证金缴纳通道已开放") != null && shown(main, "南京地区") == null);
            Fragment home = null;
            for (Fragment f : main.getFragmentManager().getFragments()) if (f instanceof HomeFrag) home = f;
            // Detaching and reattaching HomeFrag rebuilds its view; the figures and messages must
            // come back after that.
            main.getFragmentManager().beginTransaction().detach(home).commitNow();
            main.getFragmentManager().beginTransaction().attach(home).commitNow();
            assertTrue(shown(main, "端午假期订单较多") != null && shown(main, "300.0") != null);
        } finally {
            // Undoes the task edits and takes the price back off the balance that finishing the
            // task added.
            task.mId = null;
            task.JO_SCHEDULE = 1;
            task.JO_CREATETIME = "";
            task.finishTime = 0;
            s.master("10001").balance -= task.JO_PRICE;
        }
    }

    @Test
    public void dailyInfoRefusedLeavesTheCountsAsTheyWere() {
        Store.Master me = StubServer.state().master("10001");
        // With the record's M_ID changed, the daily-info request for 10001 is refused.
        me.M_ID = "gone";
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits at least 1.5 seconds and for the message list, so a late daily-info reply
            // would have arrived before the count is checked to still read its initial text.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end && shown(main, "端午假期订单较多") != null);
            assertEquals("接单：0", ((TextView) main.findViewById(R.id.homeFragNew_orderNum)).getText().toString());
        } finally {
            me.M_ID = "10001";
        }
    }

    @Test
    public void locationSetsCityPushTagMessagesAndUploadsPosition() {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(32.05);
        at.setLongitude(118.8);
        // Gives the GPS provider a last-known fix at 32.05, 118.8.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        ShadowPlace.adCode = "320102";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(main, "端午假期订单较多") != null);
        // The activity starts LocationService; the test builds the service from that intent,
        // because Robolectric records started services without running them.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, started).create();

        Store.Master master = StubServer.state().master("10001");
        // The upload lands on the master's record as strings lat, lng, city and area.
        waitFor(() -> master.position != null && "32.05".equals(master.position.get("lat")));
        Map<String, String> pos = master.position;
        assertEquals("118.8", pos.get("lng"));
        assertEquals("南京市", pos.get("city"));
        assertEquals("玄武区", pos.get("area"));
        // The geocoded area code 320102 is stored as 320100, its last two digits replaced by 00,
        // and the push tag becomes tag_320100.
        assertEquals("320100", sp.getString("cityCode"));
        assertEquals(Collections.singleton("tag_320100"), JPushInterface.getTags());
        // After the city change the Nanjing messages appear in the list.
        waitFor(() -> shown(main, "南京地区师傅培训") != null);
    }

    @Test
    public void emptyOrShortAreaCodeIsIgnored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String code : new String[]{"", "3201"}) {
            // A background location broadcast with an empty code and with the four-digit 3201;
            // both are ignored, leaving the field, the preference and the push tag at 330100.
            app().sendBroadcast(new Intent("location_in_background").putExtra("result", "南京市").putExtra("adCode", code));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("330100", main.cityCode);
        assertEquals("330100", sp.getString("cityCode"));
        assertEquals(Collections.singleton("tag_330100"), JPushInterface.getTags());
    }
}
