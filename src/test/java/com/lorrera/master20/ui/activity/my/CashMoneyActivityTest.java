/*
 * Exercises the withdrawal screen CashMoneyActivity for master "10001". It must show the bound
 * account and the balance as a hint. A valid amount must lower the server balance and add a
 * record, and bad amounts must be refused either on the screen or by the server's answer. With no
 * bound account, a hint replaces the form. setUp saves the account, the balance and a copy of the
 * withdrawal list, then sets a known account and a balance of 200. tearDown restores all three.
 * open() waits for either outcome of the first load before a test reads the screen.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class CashMoneyActivityTest {

    private Store.Master master;
    private Store.Alipay alipay;
    private double balance;
    private List<Store.Record> records;

    @Before
    public void setUp() {
        startServer();
        refuseInClear("viewbindbank", "viewmoney", "withdrawals");
        savedSession();
        master = StubServer.state().master("10001");
        alipay = master.alipay;
        balance = master.balance;
        // This is a copy, so its size stays the count from before the test even after the server
        // adds records; tearDown assigns it back, which drops any added record.
        records = new ArrayList<>(master.withdrawals);
        master.alipay = new Store.Alipay();
        master.alipay.jsbcMessage1 = "13800000000";
        master.alipay.jsbcMessage2 = "张建国";
        master.balance = 200;
    }

    @After
    public void tearDown() {
        master.alipay = alipay;
        master.balance = balance;
        master.withdrawals = records;
    }

    private CashMoneyActivity open() {
        CashMoneyActivity a = Robolectric.buildActivity(CashMoneyActivity.class).setup().get();
        // Which condition comes true depends on master.alipay: either the no-account hint shows,
        // or the amount field's hint has been filled from the balance.
        waitFor(() -> a.findViewById(R.id.tv_cash_money_hint).getVisibility() == View.VISIBLE
                || ((EditText) a.findViewById(R.id.add_bank_card_bankname)).getHint().toString().startsWith("可提现"));
        return a;
    }

    private void withdraw(CashMoneyActivity a, String amount) {
        ((EditText) a.findViewById(R.id.add_bank_card_bankname)).setText(amount);
        click(a.findViewById(R.id.activity_get_crash));
    }

    @Test
    public void withdrawalLowersTheServerBalance() {
        CashMoneyActivity a = open();
        assertEquals("提现", ((TextView) a.findViewById(R.id.itemTop_tv)).getText().toString());
        assertEquals("13800000000", ((TextView) a.findViewById(R.id.add_bank_card_number)).getText().toString());
        // The balance of 200 is shown with two decimals inside the hint text.
        assertEquals("可提现金额200.00元", ((EditText) a.findViewById(R.id.add_bank_card_bankname)).getHint().toString());
        withdraw(a, "50");
        // The confirmation dialog comes only after the server answers, so the test waits until it
        // is both an AlertDialog and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提现申请已提交，请等待处理", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // 200 minus 50 leaves 150, and the new record sits at index records.size(), right after
        // the earlier ones.
        assertEquals(150.0, master.balance, 0);
        assertEquals(records.size() + 1, master.withdrawals.size());
        assertEquals(50.0, master.withdrawals.get(records.size()).JSWD_MONEY, 0);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the dialog must set RESULT_OK and finish the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongAmountsAreRefused() {
        CashMoneyActivity a = open();
        withdraw(a, "");
        // Each toast is read at once with no wait, so empty input, a lone point and zero are all
        // refused on the screen with the same message.
        assertEquals("请输入正确提现金额", ShadowToast.getTextOfLatestToast());
        withdraw(a, ".");
        assertEquals("请输入正确提现金额", ShadowToast.getTextOfLatestToast());
        withdraw(a, "0");
        assertEquals("请输入正确提现金额", ShadowToast.getTextOfLatestToast());
        withdraw(a, "200.01");
        // 200.01 is just above the 200 shown when the screen opened, so it is refused against that
        // figure.
        assertEquals("输入现金金额不得大于最高提现金额", ShadowToast.getTextOfLatestToast());
        // The server balance is lowered after loading, but the screen's limit is still 200, so 50
        // passes the local check and is refused by the server; this is why the test waits for that
        // toast.
        master.balance = 10;
        withdraw(a, "50");
        waitFor(() -> "提现金额不能大于可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10.0, master.balance, 0);
        // After the refusal, both the balance and the record count are unchanged.
        assertEquals(records.size(), master.withdrawals.size());
    }

    @Test
    public void noBoundAccountShowsTheHint() {
        // With no bound account, the hint must be visible and the whole amount container gone.
        master.alipay = null;
        CashMoneyActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cash_money_hint).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_cash_money_container).getVisibility());
    }
}
