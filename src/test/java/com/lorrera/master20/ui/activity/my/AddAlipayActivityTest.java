/*
 * Checks AddAlipayActivity against the account record of master "10001" in StubServer state. A
 * bound account is loaded into the two fields, an edited account is trimmed and saved, and blank
 * fields are refused with a toast before anything is saved. setUp keeps the record found at the
 * start and tearDown puts it back, so each test can replace or null master.alipay without
 * affecting the others.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.administrator.ylserviceapp.R;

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
public class AddAlipayActivityTest {

    private Store.Master master;
    private Store.Alipay saved;

    @Before
    public void setUp() {
        startServer();
        savedSession();
        master = StubServer.state().master("10001");
        saved = master.alipay;
    }

    @After
    public void tearDown() {
        // Tests assign a new object or null rather than editing the saved one, so putting the
        // reference back restores the starting state.
        master.alipay = saved;
    }

    private static String text(AddAlipayActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void boundAccountIsPrefilledAndEditedAccountSaved() {
        master.alipay = new Store.Alipay();
        master.alipay.jsbcMessage1 = "old@example.com";
        master.alipay.jsbcMessage2 = "张建国";
        AddAlipayActivity a = Robolectric.buildActivity(AddAlipayActivity.class).setup().get();
        // The fields are filled only after the load answers, so the test waits for non-empty text
        // before reading them.
        waitFor(() -> text(a, R.id.alipay_edtNum).length() > 0);
        assertEquals("old@example.com", text(a, R.id.alipay_edtNum));
        assertEquals("张建国", text(a, R.id.alipay_edtName));
        ((EditText) a.findViewById(R.id.alipay_edtNum)).setText(" 13800000000 ");
        // The number typed above has spaces around it, and the assertion on jsbcMessage1 shows it
        // must reach the server trimmed.
        click(a.findViewById(R.id.alipay_tvAdd));
        // The screen finishes only once the save has succeeded, so waiting for that orders the
        // checks after it.
        waitFor(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", master.alipay.jsbcMessage1);
        assertEquals("张建国", master.alipay.jsbcMessage2);
    }

    @Test
    public void emptyAccountOrNameIsRefusedBeforeSending() {
        master.alipay = null;
        AddAlipayActivity a = Robolectric.buildActivity(AddAlipayActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.alipay_edtName)).setText("张建国");
        // With the account empty, the account check fires even though the name is filled, so it
        // runs first.
        click(a.findViewById(R.id.alipay_tvAdd));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.alipay_edtNum)).setText("13800000000");
        ((EditText) a.findViewById(R.id.alipay_edtName)).setText("  ");
        // A name made only of spaces counts as empty, so the name is trimmed before it is checked.
        click(a.findViewById(R.id.alipay_tvAdd));
        assertEquals("请输入支付宝名字", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        // master.alipay is still null, so neither refused attempt saved anything.
        assertNull(master.alipay);
    }
}
