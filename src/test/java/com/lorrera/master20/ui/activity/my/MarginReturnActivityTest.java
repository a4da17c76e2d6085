/*
 * Tests MarginReturnActivity, the deposit refund request, against master "10001". setUp saves
 * jprovider.jpMessage3 and bondPaid, sets them to "1" and "500.00", and marks StaticBean.cashPay
 * as "1"; tearDown puts the two server fields back. A successful request moves the server field,
 * StaticBean.cashPay and the stored master_cash_pay to "2". A refused request leaves them as they
 * were and shows the server's message. A screen opened with cashPay "2" shows the pending layout
 * instead of the form.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.SpUtil;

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
public class MarginReturnActivityTest {

    private Store.Master master;
    private String state, paid;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        master = StubServer.state().master("10001");
        state = master.jprovider.jpMessage3;
        paid = master.bondPaid;
        master.jprovider.jpMessage3 = "1";
        master.bondPaid = "500.00";
        StaticBean.cashPay = "1";
    }

    @After
    public void tearDown() {
        master.jprovider.jpMessage3 = state;
        master.bondPaid = paid;
    }

    @Test
    public void refundRequestIsRecordedAndConfirmed() {
        MarginReturnActivity a = Robolectric.buildActivity(MarginReturnActivity.class).setup().get();
        TextView money = (TextView) a.findViewById(R.id.deposit_money);
        // The amount arrives from the server after the screen opens, so the test waits for text
        // before comparing it to bondPaid.
        waitFor(() -> money.getText().length() > 0);
        assertEquals("500.00", money.getText().toString());
        click(a.findViewById(R.id.depost_sure));
        // The confirmation dialog appears only after the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("保证金退还申请已提交，请耐心等待审核", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The same "2" must appear on the server, in StaticBean and in the stored session value.
        assertEquals("2", master.jprovider.jpMessage3);
        assertEquals("2", StaticBean.cashPay);
        assertEquals("2", new SpUtil(a).getString("master_cash_pay"));
        // Confirming the dialog closes the screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedRequestShowsServerDescAndPendingStateShowsNoForm() {
        // The server already holds "2" while the local cashPay is still "1". The form shows and
        // the request goes out, but the server refuses it with its own message.
        master.jprovider.jpMessage3 = "2";
        MarginReturnActivity a = Robolectric.buildActivity(MarginReturnActivity.class).setup().get();
        click(a.findViewById(R.id.depost_sure));
        waitFor(() -> "未缴纳保证金或已申请退还".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A refusal leaves the local mark untouched.
        assertEquals("1", StaticBean.cashPay);
        // The layout is chosen from StaticBean.cashPay when the screen is created: "2" shows
        // linLayout_2 and hides linLayout_1.
        StaticBean.cashPay = "2";
        MarginReturnActivity pending = Robolectric.buildActivity(MarginReturnActivity.class).setup().get();
        assertEquals(View.VISIBLE, pending.findViewById(R.id.linLayout_2).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.linLayout_1).getVisibility());
    }
}
