/*
 * Tests MyInfoActivity, the profile screen of master "10001". It covers the loaded and masked
 * profile, the form checks, saving edits to the server and the session, the skill row's two
 * destinations, and the avatar flow from album or camera through a system crop to upload and a
 * full-size view. setUp registers MediaScanner under the media store authority, keeps a Gson copy
 * of the jprovider record, mounts external storage and waits for the loaded name. tearDown puts
 * the copy back, so edits or nulling in one test do not reach the next. The avatar test answers
 * each started-for-result intent by hand, writing real PNG files where the screen asks for them.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.drawable.TransitionDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.StoragePaths;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.CommonImageDetailActivity;
import com.lorrera.master20.ui.activity.MyActivity;
import com.lorrera.master20.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class MyInfoActivityTest {

    private ActivityController<MyInfoActivity> screen;
    private MyInfoActivity info;
    private Store.Jprovider saved;

    /** The media scanner a target-22 app's capture request passes through; it hands back the file's own Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The path passed as arg comes back as a file Uri under EXTRA_STREAM, so the caller gets
         * the same file it named.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Returning true reports the provider as created; the other overrides return empty
         * defaults because only call is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        startServer();
        refuseInClear("editPersonMsg");
        // Registering under MediaStore.AUTHORITY sends media store calls made during the test to
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The copy is taken before the screen starts, so it holds the record as the server first
        // had it.
        saved = copy(StubServer.state().master("10001").jprovider);
        savedSession();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The controller is kept alongside the activity, so the avatar test can destroy the screen
        // at the end.
        screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        info = screen.get();
        // The form is filled from the server after creation, so the tests start only once the
        // loaded name is shown.
        waitFor(() -> text(R.id.status_name).equals("张建国"));
    }

    @After
    public void tearDown() {
        StubServer.state().master("10001").jprovider = saved;
    }

    private static Store.Jprovider copy(Store.Jprovider j) {
        // A JSON round trip builds a new object with every serialised field copied, nested ones
        // included, so later edits to the live record leave it unchanged.
        return new Gson().fromJson(new Gson().toJson(j), Store.Jprovider.class);
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private void type(int id, String s) {
        ((EditText) info.findViewById(id)).setText(s);
    }

    @Test
    public void editedInfoIsSavedAndSessionRefreshed() {
        assertEquals("老张", text(R.id.status_nickname));
        // The ID number arrives masked with asterisks in the middle, and the home address is
        // province, city and district separated by spaces.
        assertEquals("330106********1235", text(R.id.status_id_number));
        assertEquals("浙江省 杭州市 西湖区", text(R.id.status_home_address));
        type(R.id.status_nickname, "小张");
        type(R.id.status_name, "张建华");
        type(R.id.status_id_number, "11010519491231002X");
        type(R.id.et_user_current_address, "杭州市西湖区文二路1号");
        info.findViewById(R.id.btn_submit).performClick();
        waitFor(info::isFinishing);
        Store.Jprovider j = StubServer.state().master("10001").jprovider;
        assertEquals("小张", j.jpNickName);
        assertEquals("张建华", j.jpName);
        assertEquals("11010519491231002X", j.jpIdCard);
        assertEquals("杭州市西湖区文二路1号", j.jpCurrentAddress);
        // After the save the screen returns RESULT_OK and refreshes the session: name and balance
        // in StaticBean, and the name in SpUtil under master_name.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("张建华", StaticBean.masterName);
        assertEquals("200.00", StaticBean.yue);
        assertEquals("张建华", new SpUtil(info).getString("master_name"));
    }

    @Test
    public void formChecksAndMaskedIdKeepsTheOriginal() {
        type(R.id.status_nickname, "");
        info.findViewById(R.id.btn_submit).performClick();
        // An empty nickname is refused at once with a toast, before any request.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.status_nickname, "小张");
        type(R.id.status_name, "  ");
        info.findViewById(R.id.btn_submit).performClick();
        // A name made only of spaces counts as empty, so it is trimmed before the check.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.status_name, "张建国");
        // An empty ID and a number the screen rejects both end in an empty-text toast, and the
        // unchanged nickname on the server shows nothing was saved.
        for (String id : new String[]{"", "110105194912310021"}) {
            ShadowToast.reset();
            type(R.id.status_id_number, id);
            info.findViewById(R.id.btn_submit).performClick();
            assertEquals("", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("老张", StubServer.state().master("10001").jprovider.jpNickName);
        // Typing the masked value back exactly as shown keeps the original number; the last
        // assertion on jpIdCard checks the full unmasked value was sent.
        type(R.id.status_id_number, "330106********1235");
        Store.Jprovider j = StubServer.state().master("10001").jprovider;
        // With the record nulled, the server answers with its user-not-found message; the progress
        // dialog must close and the screen must stay open.
        StubServer.state().master("10001").jprovider = null;
        info.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Putting the same record back lets the same form submit succeed and close the screen.
        StubServer.state().master("10001").jprovider = j;
        info.findViewById(R.id.btn_submit).performClick();
        waitFor(info::isFinishing);
        assertEquals("小张", StubServer.state().master("10001").jprovider.jpNickName);
        assertEquals("330106198001011235", StubServer.state().master("10001").jprovider.jpIdCard);
    }

    @Test
    public void skillRowOpensSkillsOrTheirReviewByStatus() {
        // With jpMessage4 as loaded, the skill row opens MySkillActivity.
        info.findViewById(R.id.personal_details_home_skill).performClick();
        assertEquals(MySkillActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // MyActivity reads jpMessage4 into StaticBean.skillModifyStatus as it loads. A
        // MyInfoActivity opened after that sends the skill row to MySkillReviewActivity instead.
        StubServer.state().master("10001").jprovider.jpMessage4 = "1";
        MyActivity mine = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitFor(() -> "1".equals(StaticBean.skillModifyStatus));
        mine.findViewById(R.id.rl_my_info).performClick();
        MyInfoActivity underReview = next(mine, MyInfoActivity.class);
        underReview.findViewById(R.id.personal_details_home_skill).performClick();
        assertEquals(MySkillReviewActivity.class.getName(), shadowOf(underReview).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answers the system crop the screen asks for by writing the cropped image where it wants it. */
    private Intent answerCrop(int size) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The output extra is the file Uri where the screen expects the cropped image, so the PNG
        // is written straight to that path.
        writePng(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), size);
        // The result carries an empty intent, so the screen must read the crop from its own output
        // file.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        return crop.intent;
    }

    private static void writePng(File f, int size) throws IOException {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect on the bytes written.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Whether Glide has put a loaded image (not its placeholder) into the view. */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof TransitionDrawable;
    }

    private void pick(int option) {
        info.findViewById(R.id.personal_details_head_portrait).performClick();
        // The photo-source chooser is the latest dialog, and the option views are looked up in its
        // window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(option).performClick();
    }

    @Test
    public void avatarFromAlbumOrCameraIsCroppedUploadedAndShownFullSize() throws IOException {
        // The first pass returns a content Uri that is not a file. The screen must pass it
        // straight to the crop as data, and that crop is then left unanswered.
        Uri gallery = Uri.parse("content://com.miui.gallery.open/raw/album.png");
        pick(R.id.tv_dilaog_album);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gallery));
        assertEquals(gallery, shadowOf(info).getNextStartedActivityForResult().intent.getData());
        // The second pass uses a real 400-pixel PNG in the cache directory as the picked image.
        File picked = new File(info.getCacheDir(), "album.png");
        writePng(picked, 400);
        pick(R.id.tv_dilaog_album);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = answerCrop(300);
        // The crop is asked to read the picked file itself.
        assertEquals(Uri.fromFile(picked), crop.getData());
        String cropped = ((Uri) crop.getParcelableExtra("output")).getPath();
        // jpHeadImg changes from its starting path once the upload arrives, and the bytes stored
        // under the new path must equal the cropped file.
        waitFor(() -> !StubServer.state().master("10001").jprovider.jpHeadImg.equals("/upload/head.png"));
        String head = StubServer.state().master("10001").jprovider.jpHeadImg;
        assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), StubServer.state().files.get(head));
        // headPic is only required to end with the server path, since it may carry a prefix.
        waitFor(() -> StaticBean.headPic.endsWith(head));

        pick(R.id.tv_dilaog_camara);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera's output file must sit directly in StoragePaths.getCameraDir().
        assertEquals(new File(StoragePaths.getCameraDir()), shot.getParentFile());
        writePng(shot, 400);
        // The camera result carries no intent, so the screen must use the file it named in
        // EXTRA_OUTPUT.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The second crop reads the shot's file, and its 240-pixel output becomes the second
        // upload.
        assertEquals(Uri.fromFile(shot), answerCrop(240).getData());
        waitFor(() -> !StubServer.state().master("10001").jprovider.jpHeadImg.equals(head));
        String head2 = StubServer.state().master("10001").jprovider.jpHeadImg;
        waitFor(() -> StaticBean.headPic.endsWith(head2));
        // The new headPic is also stored in SpUtil under master_head_pic, and the head view must
        // end up showing a loaded image.
        assertEquals(StaticBean.headPic, new SpUtil(info).getString("master_head_pic"));
        waitFor(() -> loaded(info.findViewById(R.id.iv_user_info_head)));

        info.findViewById(R.id.iv_user_info_head).performClick();
        CommonImageDetailActivity detail = next(info, CommonImageDetailActivity.class);
        // Tapping the head opens CommonImageDetailActivity with headPic under imageUrlKey, and
        // that screen must load it.
        assertEquals(StaticBean.headPic, detail.getIntent().getStringExtra(CommonImageDetailActivity.imageUrlKey));
        waitFor(() -> loaded(detail.findViewById(R.id.iv_pic)));
        info.onBackPressed();
        // Pressing back on the info screen after the avatar change leaves RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        screen.destroy();
        // Destroying the screen must remove the directory that held the cropped file.
        assertFalse(new File(cropped).getParentFile().exists());
    }
}
