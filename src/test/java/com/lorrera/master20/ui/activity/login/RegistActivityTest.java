/*
 * Exercises the master registration form end to end. form opens the screen with the intent
 * RegistFirst would send, and choosePhoto answers the picker's system request with a real small
 * JPEG, through either a camera output file or a content URI. A brand-new master and an existing
 * account holder each submit and confirm, and then the server record is checked for password,
 * skills, jprovider fields and uploaded JPEGs. The third test submits repeatedly, fixing one field
 * each time, to pin the order of every check and the server's refusals.
 */
package com.lorrera.master20.ui.activity.login;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.refuseInClear;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.waitFor;
import static com.lorrera.master20.ui.activity.AreaChoiseActivityTest.chooseArea;
import static com.lorrera.master20.ui.activity.login.RegistFirstActivityTest.chooseSkills;
import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.ui.activity.login.RegistFirstActivityTest.tapRow;
import static com.lorrera.master20.ui.activity.login.RegistFirstActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.example.administrator.ylserviceapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import stubs.server.Store;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class RegistActivityTest {

    /** The form as RegistFirst opens it (categories 4 → skill 9 need a certificate; 2 → skill 4 does not). */
    public static RegistActivity form(String haveAccent, boolean isNeed) {
        // The id lists are comma-separated with empty slots; isNeed true also makes the loading
        // and certificate views visible on the form.
        Intent intent = new Intent().putExtra("haveAccent", haveAccent).putExtra("jpPhoneNum", "null")
                .putExtra("jcIdSum", isNeed ? ",,,4" : ",2,,").putExtra("jsIdSum", isNeed ? ",,,9" : ",4,,")
                .putExtra("isNeed", isNeed);
        return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void chooseInDialog(Activity screen, int id, int item) {
        click(screen.findViewById(id));
        // tapRow picks the list item at that index in the dialog that opened.
        tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), item);
    }

    /** Picks a photo from the gallery (or takes one) for the given frame; the system app answers with a small JPEG. */
    private static void choosePhoto(RegistActivity regist, int frameId, boolean camera) {
        // In a photo frame's dialog, item 0 picks from the gallery and item 1 takes a picture.
        chooseInDialog(regist, frameId, camera ? 1 : 0);
        // The choice starts the picker through the application, so its intent is read there and
        // the picker is built from it by hand.
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity photos = Robolectric.buildActivity(PhotoSelectActivity.class, select).setup().get();
        Intent system = shadowOf(photos).getNextStartedActivityForResult().intent;
        // A 40 by 30 blue bitmap compressed at quality 90 gives genuine JPEG bytes for the app to
        // decode and upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Intent answer = null;
        try {
            if (camera) {
                // For the camera, the app chose the output URI, and the bytes go into a cache file
                // named by its last segment; deleting these cache files later makes uploads fail.
                Uri output = system.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                Files.write(new File(photos.getCacheDir(), output.getLastPathSegment()).toPath(), jpeg.toByteArray());
            } else {
                // For the gallery, the answer carries a content URI that differs per frame id, and
                // the shadow resolver serves the JPEG bytes for it.
                answer = new Intent().setData(Uri.parse("content://media/external/images/media/" + frameId));
                shadowOf(photos.getContentResolver()).registerInputStream(answer.getData(), new ByteArrayInputStream(jpeg.toByteArray()));
            }
        } catch (Exception e) {
            // The helper declares no checked exceptions, so a file error becomes a test failure.
            throw new AssertionError(e);
        }
        // A camera answer has no data intent (answer stays null); either way, the picker must
        // finish once it has the result.
        shadowOf(photos).receiveResult(system, Activity.RESULT_OK, answer);
        assertTrue(photos.isFinishing());
    }

    private static void fillPerson(RegistActivity regist, String idCard) {
        type(regist, R.id.regist_edtName, "李秀兰");
        type(regist, R.id.regist_edtCardnumber, idCard);
        type(regist, R.id.regist_edtFrendName, "李强");
        type(regist, R.id.regist_edtFrendPhone, "13712340009");
        chooseInDialog(regist, R.id.regist_reLayoutSex, 1);
        // The area is picked by index through AreaChoiseActivityTest's helper; the first success
        // test checks the resulting area text.
        chooseArea(regist, 0, 1);
        type(regist, R.id.et_regist_crrent_adress, "杭州市西湖区文二路8号");
        // Both ID-card photos come from the gallery; the certificate photo, when one is needed, is
        // added by the caller.
        choosePhoto(regist, R.id.regist_ivCard1, false);
        choosePhoto(regist, R.id.regist_ivCard2, false);
    }

    /** Submits and waits for the toast that answers it. */
    private static void expect(RegistActivity regist, String toast) {
        click(regist.findViewById(R.id.regist_tvSubmit));
        // Polling for the toast also runs queued work, so the next submit is not held back.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Submits; the server accepts, and the success dialog's confirm closes the registration screens. */
    private static void submitAndConfirm(RegistActivity regist) {
        expect(regist, "提交成功，请等待审核");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(regist.getString(R.string.regist_success_and_wait_audit), text(done.findViewById(R.id.tv_dialog_content)));
        // In this dialog the close-time label is hidden, and confirming must finish the form.
        assertEquals(View.INVISIBLE, done.findViewById(R.id.tv_dialog_close_time).getVisibility());
        click(done.findViewById(R.id.tv_dialog_confirm));
        assertTrue(regist.isFinishing());
    }

    private static void assertUploadedJpeg(String path) {
        byte[] file = StubServer.state().files.get(path);
        // A JPEG begins with 0xFF 0xD8, and masking with 0xff compares the bytes unsigned; a
        // missing file also fails, with the path as the message.
        assertTrue(path, file != null && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8);
    }

    @Before
    public void setUp() {
        startServer();
        refuseInClear("insertjprovider");
    }

    @After
    public void tearDown() {
        // Every phone these tests register starts with this prefix, so one filter removes them
        // all.
        StubServer.state().masters.removeIf(m -> m.telphone.startsWith("1371234000"));
    }

    @Test
    public void newMasterRegistersAndWaitsForAudit() {
        RegistActivity regist = form("noHave", true);
        assertEquals(View.VISIBLE, regist.findViewById(R.id.regist_loading).getVisibility());
        assertEquals(View.VISIBLE, regist.findViewById(R.id.tvCertify).getVisibility());
        String phone = "13712340001";
        type(regist, R.id.regist_edtPhoneNum, phone);
        click(regist.findViewById(R.id.regist_tvGetCode));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server recorded for this phone is typed back.
        type(regist, R.id.regist_edtSmsCode, StubServer.state().smsCode(phone));
        type(regist, R.id.regist_edtPwd1, "abc123");
        type(regist, R.id.regist_edtPwd2, "abc123");
        fillPerson(regist, "330102198503120049");
        choosePhoto(regist, R.id.regist_ivCertify, true);
        click(regist.findViewById(R.id.regist_checkBox));
        submitAndConfirm(regist);

        Store.Master master = StubServer.state().masterByPhone(phone);
        // The server holds the password Base64-encoded, so the expected value is encoded the same
        // way.
        assertEquals(Base64.getEncoder().encodeToString("abc123".getBytes()), master.password);
        // Skill 9 from the intent's jsIdSum becomes the only skill.
        assertEquals(Arrays.asList(9), master.skills);
        Store.Jprovider jp = master.jprovider;
        assertEquals("1", jp.jpMessage1);
        // Sex item 1 is stored as 2.
        assertEquals("李秀兰 330102198503120049 2 13712340009", jp.jpName + " " + jp.jpIdCard + " " + jp.jpSex + " " + jp.jpEmergencyPhone);
        assertEquals("浙江省 杭州市 西湖区", jp.jpAreaText);
        // All three images, including the camera certificate, must reach the server as JPEGs.
        for (String image : new String[]{jp.jpUpImg, jp.jpDownImg, jp.jpSkillImg}) assertUploadedJpeg(image);
    }

    @Test
    public void accountHolderRegistersAsMaster() {
        // The bare master is added directly, so logging in with it leads to RegistFirst rather
        // than the main screen.
        Store.Master account = new Store.Master();
        account.M_ID = "27001";
        account.telphone = "13712340002";
        account.password = "MTIzNDU2";
        StubServer.state().masters.add(account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtPhoneNum, account.telphone);
        type(login, R.id.login_edtPwd, "123456");
        click(login.findViewById(R.id.login_btnLogin));
        RegistFirstActivity first = next(login, RegistFirstActivity.class);
        // The skills chosen there arrive on the server as 1 and 3 and need no certificate, so the
        // loading and certificate views are gone.
        chooseSkills(first, 0, R.id.serviceDetail_tvSure, 0, 2);
        click(first.findViewById(R.id.registFirst_tvNext));
        RegistActivity regist = next(first, RegistActivity.class);
        assertEquals(View.GONE, regist.findViewById(R.id.regist_loading).getVisibility());
        assertEquals(View.GONE, regist.findViewById(R.id.tvCertify).getVisibility());
        fillPerson(regist, "320104199007150033");
        click(regist.findViewById(R.id.regist_checkBox));
        submitAndConfirm(regist);
        // Success also finishes RegistFirst, which sits behind the form.
        assertTrue(first.isFinishing());

        assertEquals(Arrays.asList(1, 3), account.skills);
        assertEquals("13712340002", account.jprovider.jpPhone);
        assertEquals("1", account.jprovider.jpMessage1);
        // No certificate photo was chosen, so the server stores an empty skill image.
        assertEquals("", account.jprovider.jpSkillImg);
        assertUploadedJpeg(account.jprovider.jpDownImg);
    }

    @Test
    public void formChecksAndServerRefusals() {
        RegistActivity regist = form("noHave", true);
        // Each triple is an expected toast, a field and a value. Each submit must show that toast,
        // and the value then clears that check. Some values pass only their emptiness check: abc12
        // is five characters and trips the 6–20 length check, abc124 in the second field then
        // trips the mismatch check, and 1371234 and the ID ending in 8 are refused later.
        Object[] typed = {
                "姓名不能为空", R.id.regist_edtName, "王",
                "姓名长度不能小于两个字符", R.id.regist_edtName, "王芳",
                "手机号不能为空", R.id.regist_edtPhoneNum, "1371234",
                "手机验证码不能为空", R.id.regist_edtSmsCode, "000000",
                "密码不能为空", R.id.regist_edtPwd1, "abc12",
                "请输入6-20位密码", R.id.regist_edtPwd2, "abc124",
                "两次密码输入不一致", R.id.regist_edtPwd1, "abc124",
                "身份证号码不能为空", R.id.regist_edtCardnumber, "330102198503120048",
                "紧急联系人姓名不能为空", R.id.regist_edtFrendName, "王强",
                "紧急联系人电话不能为空", R.id.regist_edtFrendPhone, "13712340019"};
        for (int i = 0; i < typed.length; i += 3) {
            expect(regist, (String) typed[i]);
            type(regist, (Integer) typed[i + 1], (String) typed[i + 2]);
        }
        expect(regist, "请选择性别");
        chooseInDialog(regist, R.id.regist_reLayoutSex, 0);
        expect(regist, "请选择身份证正面照片");
        choosePhoto(regist, R.id.regist_ivCard1, false);
        expect(regist, "请选择身份证背面照片");
        choosePhoto(regist, R.id.regist_ivCard2, false);
        expect(regist, "请选择技能证书照片");
        choosePhoto(regist, R.id.regist_ivCertify, true);
        // Format checks come only after all emptiness and photo checks, so the seven-digit phone
        // is refused only now.
        expect(regist, "请输入正确的手机号");
        // 13800000000 is well formed but already registered, which the server reports after every
        // local check passes.
        type(regist, R.id.regist_edtPhoneNum, "13800000000");
        expect(regist, "请输入正确的身份证号");
        type(regist, R.id.regist_edtCardnumber, "330102198503120049");
        expect(regist, "请先阅读并同意师傅注册协议");
        click(regist.findViewById(R.id.regist_checkBox));
        expect(regist, "请选择地区");
        chooseArea(regist, 1, 0);
        expect(regist, "请填写现居住地");
        type(regist, R.id.et_regist_crrent_adress, "杭州市上城区解放路1号");
        // The registered phone is refused only after the agreement, area and address checks.
        expect(regist, "该手机号已注册");
        int uploads = StubServer.state().uploads;
        // The front photo is replaced with a camera shot before the next submit.
        choosePhoto(regist, R.id.regist_ivCard1, true);
        type(regist, R.id.regist_edtPhoneNum, "13712340003");
        expect(regist, "验证码错误");
        // Each submit uploads all three current photos before registering, so a submit refused for
        // a wrong code still adds three uploads and creates no master.
        assertEquals("each submit uploads the photos as they are now", uploads + 3, StubServer.state().uploads);
        assertNull(StubServer.state().masterByPhone("13712340003"));
        // With the cached photo files deleted, the next upload fails and no dialog is left
        // showing.
        for (File photo : regist.getCacheDir().listFiles()) photo.delete();
        expect(regist, "照片上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(regist, R.id.regist_edtPhoneNum, "13800000000");
        // Requesting a code checks the phone with the server as well and gives the same
        // registered-phone toast.
        click(regist.findViewById(R.id.regist_tvGetCode));
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
