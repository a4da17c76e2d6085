/*
 * Tests the deposit payment screen MarginPayActivity, switching the PayTask answer between paid
 * and unpaid with setPaidForTest. setUp marks the deposit unpaid in StaticBean.cashPay and saves
 * jprovider.jpMessage1 of master "10001". tearDown switches the paid answer off and restores that
 * field, so later tests start from the same state. open() waits until either the deposit amount or
 * an error message has been filled in from the server.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MarginPayActivityTest {

    private Store.Jprovider jp;
    private String audit;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        // The tests check that this becomes "1" only after a paid answer, so each one starts from
        // "0".
        StaticBean.cashPay = "0";
        jp = StubServer.state().master("10001").jprovider;
        audit = jp.jpMessage1;
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
        jp.jpMessage1 = audit;
    }

    private MarginPayActivity open() {
        MarginPayActivity a = Robolectric.buildActivity(MarginPayActivity.class).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.submit_edtMoneyNum)).getText().length() > 0
                || ((TextView) a.findViewById(R.id.tv_error_msg)).getText().length() > 0);
        return a;
    }

    @Test
    public void payingByEitherChoiceRunsAlipayAndStaysUnpaid() {
        MarginPayActivity a = open();
        // The amount shown must equal the deposit set in the server state.
        assertEquals(StubServer.state().deposit, ((TextView) a.findViewById(R.id.submit_edtMoneyNum)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_deposite_container).getVisibility());
        for (int choice : new int[]{R.id.submit_rbAlipay, R.id.submit_rbWechat}) {
            // Toasts are reset for each choice, so shownToastCount counts only the toast from this
            // attempt.
            ShadowToast.reset();
            a.findViewById(choice).performClick();
            click(a.findViewById(R.id.submit_btnTopay));
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            // The unpaid answer ends in a toast with empty text and leaves the screen open.
            assertEquals("", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
        // Neither attempt marks the deposit paid, locally or in the server's jpMessage3.
        assertEquals("0", StaticBean.cashPay);
        assertEquals("0", jp.jpMessage3);
    }

    @Test
    public void paidAnswerMarksTheDepositPaidAndCloses() {
        MarginPayActivity a = open();
        // The paid answer is switched on just before the tap, so the payment started by the tap
        // returns paid.
        PayTask.setPaidForTest(true);
        click(a.findViewById(R.id.submit_btnTopay));
        waitFor(a::isFinishing);
        assertEquals("1", StaticBean.cashPay);
        // The paid mark is stored both in StaticBean.cashPay and in SpUtil under master_cash_pay.
        assertEquals("1", new SpUtil(a).getString("master_cash_pay"));
    }

    @Test
    public void unapprovedMasterSeesTheAuditMessage() {
        // With jpMessage1 set to "1", the screen must show the audit message and hide the deposit
        // container.
        jp.jpMessage1 = "1";
        MarginPayActivity a = open();
        assertEquals("审核通过后才能缴纳保证金", ((TextView) a.findViewById(R.id.tv_error_msg)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_deposite_container).getVisibility());
    }
}
