/*
 * Opens the Mine screen against the stub server and checks the summary figures it fills from the
 * myinfo reply, the rows that start other screens, and how the deposit row picks between the pay
 * and return screens by the master's deposit state. setUp saves the record's jpStarScore and
 * jpMessage3 and restore puts them back, because tests change them on the stub server. Each open
 * builds a fresh activity, so a server change made before it shows up.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.my.AddAlipayActivity;
import com.lorrera.master20.ui.activity.my.CashMoneyActivity;
import com.lorrera.master20.ui.activity.my.CustomerCenterActivity;
import com.lorrera.master20.ui.activity.my.MarginPayActivity;
import com.lorrera.master20.ui.activity.my.MarginReturnActivity;
import com.lorrera.master20.ui.activity.my.MyBalanceActivity;
import com.lorrera.master20.ui.activity.my.MyIncomeActivity;
import com.lorrera.master20.ui.activity.my.MyInfoActivity;
import com.lorrera.master20.ui.activity.my.MyOrderActivity;
import com.lorrera.master20.ui.activity.my.QrCodeAcrtivity;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyActivityTest {

    private Store.Jprovider jp;
    private String score, deposit;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        jp = StubServer.state().master("10001").jprovider;
        score = jp.jpStarScore;
        deposit = jp.jpMessage3;
    }

    @After
    public void restore() {
        jp.jpStarScore = score;
        jp.jpMessage3 = deposit;
    }

    /** Opens the Mine screen and waits for its myinfo reply (the loading dialog closes). */
    private static MyActivity open() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Relies on the loading dialog being the latest dialog; the figures are set once it
        // closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return my;
    }

    private static String text(MyActivity my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    private static void opens(MyActivity my, int row, Class<?> screen) {
        click(my.findViewById(row));
        Intent[] started = new Intent[1];
        // Keeps the polled intent in a one-slot array, since each poll consumes the next started
        // activity.
        waitFor(() -> (started[0] = shadowOf(my).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void summaryShowsServerFiguresAndNoScoreAsNone() {
        MyActivity my = open();
        assertEquals("张建国", text(my, R.id.mine_userName));
        // Money is shown with two decimals, so a balance of 200 reads 200.00.
        assertEquals("余额：200.00元", text(my, R.id.user_tvMoney));
        assertEquals("总接单：3", text(my, R.id.tv_all_order_num));
        assertEquals("总收入：300.00元", text(my, R.id.tv_all_income));
        assertEquals("评分：4.8", text(my, R.id.user_tvMark));
        ImageView head = my.findViewById(R.id.iv_my_head);
        // The head image counts as loaded when Glide's drawable is set directly or is the second
        // layer of a cross-fade TransitionDrawable.
        waitFor(() -> head.getDrawable() instanceof GlideDrawable || head.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) head.getDrawable()).getDrawable(1) instanceof GlideDrawable);

        // A score of "0" is shown as 暂无 instead of a number.
        jp.jpStarScore = "0";
        assertEquals("评分：暂无", text(open(), R.id.user_tvMark));
    }

    @Test
    public void rowsOpenTheirScreens() {
        MyActivity my = open();
        opens(my, R.id.tv_my_income, MyIncomeActivity.class);
        opens(my, R.id.tv_my_balance, MyBalanceActivity.class);
        opens(my, R.id.rl_my_info, MyInfoActivity.class);
        opens(my, R.id.mine_orderCenter, MyOrderActivity.class);
        opens(my, R.id.user_relaLayoutCash, CashMoneyActivity.class);
        opens(my, R.id.user_relaLayoutServiceCenter, CustomerCenterActivity.class);
        opens(my, R.id.user_relaLayoutAppNum, QrCodeAcrtivity.class);
        opens(my, R.id.user_relaLayoutSet, SettingActivity.class);
        opens(my, R.id.user_relaLayoutAddAlipay, AddAlipayActivity.class);
    }

    @Test
    public void depositRowFollowsTheDepositState() {
        // The seeded deposit state leads to the pay screen, and "1" leads to the return screen.
        opens(open(), R.id.user_relaLayoutDeposit, MarginPayActivity.class);

        jp.jpMessage3 = "1";
        opens(open(), R.id.user_relaLayoutDeposit, MarginReturnActivity.class);

        jp.jpMessage3 = "2";
        // The screen opens while the state is "2", but the server is changed to "0" before the
        // tap; the pay screen opens and "0" is stored as master_cash_pay, so the row uses the
        // state at tap time rather than the one from opening.
        MyActivity asked = open();
        jp.jpMessage3 = "0";
        opens(asked, R.id.user_relaLayoutDeposit, MarginPayActivity.class);
        assertEquals("0", new SpUtil(asked).getString("master_cash_pay"));
    }
}
