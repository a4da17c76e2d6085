/*
 * Checks the skill-review status screen, whose mode comes from StaticBean.skillModifyStatus when
 * it is built. "1" shows a waiting hint with the resubmit button hidden. "2" shows a failure hint
 * and at once asks the server to reset the review flag. Each test starts the server, calls
 * refuseInClear with "remasterSpecialSikll" and loads the session, working on master 10001's
 * jprovider.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MySkillReviewActivityTest {

    private Store.Master master;
    private Store.Jprovider saved;

    @Before
    public void setUp() {
        startServer();
        refuseInClear("remasterSpecialSikll");
        master = StubServer.state().master("10001");
        // The original jprovider reference is kept. tearDown puts it back and resets jpMessage4 to
        // "0", since one test sets the flag to "2" and another nulls jprovider.
        saved = master.jprovider;
        savedSession();
    }

    @After
    public void tearDown() {
        master.jprovider = saved;
        master.jprovider.jpMessage4 = "0";
    }

    private MySkillReviewActivity open(String status) {
        // The status must be set before the build, because open sets it right before setup.
        StaticBean.skillModifyStatus = status;
        return Robolectric.buildActivity(MySkillReviewActivity.class).setup().get();
    }

    private static String hint(MySkillReviewActivity review) {
        return ((TextView) review.findViewById(R.id.tv_skill_hint)).getText().toString();
    }

    @Test
    public void underReviewShowsItsTextAndNoButton() {
        MySkillReviewActivity review = open("1");
        assertEquals("审核中，请耐心等待", hint(review));
        assertEquals(View.GONE, review.findViewById(R.id.btn_submit_again).getVisibility());
    }

    @Test
    public void failedReviewIsResubmittedAndOpensTheSkills() {
        master.jprovider.jpMessage4 = "2";
        MySkillReviewActivity review = open("2");
        assertEquals("审核失败", hint(review));
        // On a failed review, the reset must reach the server, StaticBean and the preferences, all
        // set to "0".
        waitFor(() -> "0".equals(StaticBean.skillModifyStatus));
        assertEquals("0", master.jprovider.jpMessage4);
        assertEquals("0", new SpUtil(review).getString("master_skill_modify_status"));
        review.findViewById(R.id.btn_submit_again).performClick();
        // next must find MySkillActivity started, and the review screen finishes.
        next(review, MySkillActivity.class);
        assertTrue(review.isFinishing());
    }

    @Test
    public void refusedResubmitKeepsTheButtonFromOpeningTheSkills() {
        // With no jprovider, the reset is answered with the server-error toast. The button then
        // shows its own error toast, starts nothing, and the status stays "2".
        master.jprovider = null;
        MySkillReviewActivity review = open("2");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        review.findViewById(R.id.btn_submit_again).performClick();
        assertEquals("出错了，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(review).getNextStartedActivity());
        assertEquals("2", StaticBean.skillModifyStatus);
    }
}
