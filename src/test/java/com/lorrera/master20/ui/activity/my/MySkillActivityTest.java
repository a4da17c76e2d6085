/*
 * Exercises the skill-editing screen: check boxes in four category grids, a certificate chosen
 * through the gallery library, and submission to the stub server, which records skill ids and a
 * review flag on master 10001. setUp snapshots that master before the session loads, and tearDown
 * puts back its skills and jprovider so no test leaks changes into the next. A submit that adds a
 * pick from the fourth grid needs a certificate and goes under review with status "1". A submit
 * without such a pick succeeds at once with "0".
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.app;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import cn.finalteam.galleryfinal.PhotoSelectActivity;
import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MySkillActivityTest {

    private MySkillActivity skills;
    private Store.Master saved;

    @Before
    public void setUp() {
        startServer();
        // The Gson round trip copies the master's values, so tearDown restores what was stored
        // before any test changed it.
        saved = new Gson().fromJson(new Gson().toJson(master()), Store.Master.class);
        savedSession();
        skills = Robolectric.buildActivity(MySkillActivity.class).setup().get();
        // box reads grid children, so the test waits until the last grid has an adapter.
        waitFor(() -> grid(R.id.serviceDetail_gv4).getAdapter() != null);
    }

    @After
    public void tearDown() {
        master().skills = saved.skills;
        master().jprovider = saved.jprovider;
    }

    private static Store.Master master() {
        return StubServer.state().master("10001");
    }

    private GridView grid(int id) {
        return skills.findViewById(id);
    }

    private CheckBox box(int grid, int position) {
        // getChildAt counts visible children, so position only matches an item while every item of
        // the grid is laid out.
        return (CheckBox) grid(grid).getChildAt(position).findViewById(R.id.publish_service_text);
    }

    private void tap(int grid, int position) {
        box(grid, position).performClick();
    }

    /** Taps a view of the screen; the idle lets ButterKnife's click debouncing take taps again. */
    private void click(int id) {
        skills.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String submit() {
        // The reset makes the result the toast from this submit only, or null if none was shown.
        ShadowToast.reset();
        click(R.id.tvSureSkill);
        return ShadowToast.getTextOfLatestToast();
    }

    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void tickedSkillsWithCertificateGoUnderReview() throws IOException {
        assertEquals("保洁服务", ((TextView) skills.findViewById(R.id.jcIName1)).getText().toString());
        assertEquals("护工服务", ((TextView) skills.findViewById(R.id.jcIName4)).getText().toString());
        assertTrue(box(R.id.serviceDetail_gv1, 0).isChecked() && box(R.id.serviceDetail_gv1, 1).isChecked());
        assertTrue(!box(R.id.serviceDetail_gv1, 2).isChecked() && box(R.id.serviceDetail_gv2, 0).isChecked());
        tap(R.id.serviceDetail_gv1, 1);
        tap(R.id.serviceDetail_gv4, 0);

        click(R.id.regist_ivCertify);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source chooser starts the gallery. That intent is taken from the
        // application and used to build the picker, which must launch ACTION_PICK.
        sources.getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf((Application) app()).getNextStartedActivity();
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, gallery).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 600x400 PNG is written to the cache, so the picked Uri points to a file that can
        // be read and uploaded.
        File photo = new File(app().getCacheDir(), "certificate.png");
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding the file Uri back as the pick result sets the certificate for the next submit.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        submit();
        waitFor(() -> "1".equals(master().jprovider.jpMessage4));
        // The server keeps the remaining ticks as ids 1, 4 and 9 and holds the uploaded image
        // under the key saved in jpSkillImg.
        assertEquals(Arrays.asList(1, 4, 9), master().skills);
        assertTrue(StubServer.state().files.containsKey(master().jprovider.jpSkillImg));
        // The review status "1" must also reach StaticBean and the shared preferences.
        waitFor(() -> "1".equals(StaticBean.skillModifyStatus));
        assertEquals("1", new SpUtil(skills).getString("master_skill_modify_status"));
        assertEquals("技能已提交，请等待审核", dialogText(R.id.tv_dialog_content));
        assertEquals("3秒后关闭", dialogText(R.id.tv_dialog_close_time));
        // The dialog counts down once a second, from 3 to 2 after one second, and the screen
        // finishes when three seconds have passed in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2秒后关闭", dialogText(R.id.tv_dialog_close_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(skills.isFinishing());
    }

    @Test
    public void submitNeedsASkillAndACertificateOnlyForNewFourthCategoryPicks() {
        // These three taps untick every box that was preselected, so a submit with nothing chosen
        // is refused with the pick-a-skill toast.
        tap(R.id.serviceDetail_gv1, 0);
        tap(R.id.serviceDetail_gv1, 1);
        tap(R.id.serviceDetail_gv2, 0);
        assertEquals("请选择您的技能", submit());
        // A new pick in the fourth grid without a certificate is refused with the
        // upload-certificate toast.
        tap(R.id.serviceDetail_gv4, 1);
        assertEquals("请上传资质证明", submit());
        // Removing that pick and re-ticking the second grid's box gives a submit that needs no
        // certificate. It succeeds directly with skills [4] and status "0".
        tap(R.id.serviceDetail_gv4, 1);
        tap(R.id.serviceDetail_gv2, 0);
        submit();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        assertEquals("技能修改成功", dialogText(R.id.tv_dialog_content));
        assertEquals(Arrays.asList(4), master().skills);
        assertEquals("0", master().jprovider.jpMessage4);
        assertEquals("0", StaticBean.skillModifyStatus);
    }
}
