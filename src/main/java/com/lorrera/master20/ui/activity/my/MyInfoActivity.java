/*
 * Shows and edits a user's profile and lets the user replace the head portrait. onCreate binds the
 * views, wires one shared click listener and calls loadUserInfo, whose callback stores the base
 * URL and user record that later steps read. A portrait goes from camera (request 1) or album
 * (request 2), through the system crop (request 3), to uploadHeadImage and then updateUserHead;
 * the steps pass file paths in cameraImagePath and cropImagePath. submitInfo validates and posts
 * the form, and on success syncMasterInfo copies the refreshed profile into StaticBean and
 * preferences, then finishes with RESULT_OK.
 */
package com.lorrera.master20.ui.activity.my;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.StoragePaths;
import com.lorrera.master20.bean.DataBean;
import com.lorrera.master20.bean.Jprovider;
import com.lorrera.master20.bean.ParentBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.bean.UserInfoBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.ui.activity.CommonImageDetailActivity;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.FileUtil;
import com.lorrera.master20.utils.IdCardUtil;
import com.lorrera.master20.utils.ImageLoaderUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class MyInfoActivity extends BaseActivity {
    @BindView(R.id.itemTop_tv) TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack) ImageView itemTopIvBack;
    @BindView(R.id.personal_details_head_portrait) LinearLayout myPortrait;
    @BindView(R.id.iv_user_info_head) ImageView iv_user_info_head;
    @BindView(R.id.personal_details_nickname) LinearLayout myNickName;
    @BindView(R.id.status_nickname) EditText nickNameEdit;
    @BindView(R.id.personal_details_name) LinearLayout nameLly;
    @BindView(R.id.status_name) EditText nameEdit;
    @BindView(R.id.personal_details_id_number) LinearLayout peopleIdLly;
    @BindView(R.id.status_id_number) EditText idTv;
    @BindView(R.id.personal_details_home_address) LinearLayout homeAddressLly;
    @BindView(R.id.status_home_address) TextView addressTv;
    @BindView(R.id.et_user_current_address) TextView et_user_current_address;
    @BindView(R.id.tv_user_sex) TextView tv_user_sex;
    @BindView(R.id.upview) View upview;
    @BindView(R.id.btn_submit) Button submitBtn;
    @BindView(R.id.personal_details_home_skill)
    LinearLayout personalDetailsHomeSkill;
    /**
     * Rebuilt on every portrait tap; each option's listener starts its pick and then dismisses it.
     */
    private AlertDialog pickDialog;
    private Context context;
    private ProgressUtil progressUtil;
    private String logTag = "MyInfoActivity_";
    /**
     * Set only by maskIdCard, and only for an 18-character number; getIdCardInput compares the
     * edited text with it to tell an untouched masked number from a newly typed one.
     */
    private String maskedIdCard = "";
    /**
     * Null until loadUserInfo succeeds; the head-image click, getIdCardInput and updateUserHead
     * read it.
     */
    private UserInfoBean.UserBean userBean;
    /**
     * Taken from the profile response; head image paths from the server are appended to it to form
     * the full image address.
     */
    private String uploadBaseUrl;

    private boolean headChanged = false;    //用户头像是否修改成功
    private String cameraImagePath;         //相机拍摄后图片存储路径
    private String cropImagePath = "";      //裁剪后头像存储路径

    /**
     * One listener is shared by five views, and it dispatches on the view id; ids without a case
     * are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressWarnings("all")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.personal_details_head_portrait:
                    showPickPhotoDialog();
                    break;
                case R.id.btn_submit:
                    submitInfo();
                    break;
                case R.id.itemTop_ivBack:
                    // RESULT_OK is set only when a new portrait was accepted by the server, so the
                    // caller can tell whether anything changed; otherwise the activity's default
                    // result is kept.
                    if (headChanged){
                        setResult(RESULT_OK);
                    }
                    finish();
                    break;
                case R.id.iv_user_info_head:
                    // Skips the full-screen viewer while the profile is still loading or when the
                    // user has no portrait.
                    if (userBean==null)break;
                    if (TextUtils.isEmpty(userBean.getJpHeadImg())) break;
                    CommonImageDetailActivity.start(context,uploadBaseUrl+userBean.getJpHeadImg());
                    break;
                case R.id.personal_details_home_skill:
                    // A null status does nothing; "0" opens the editable skill screen, and any
                    // other value opens the review screen.
                    if(StaticBean.skillModifyStatus==null)break;
                    if(StaticBean.skillModifyStatus.equals("0")){
                        startActivity(new Intent(MyInfoActivity.this,MySkillActivity.class));
                    }else{
                        startActivity(new Intent(MyInfoActivity.this,MySkillReviewActivity.class));
                    }
                    break;
            }
        }
    };

    /**
     * Resolves a file to a MediaStore content URI. It first looks up a row whose DATA column
     * equals the absolute path; if there is none, it registers the file; a missing file gives
     * null.
     */
    public static Uri getImageUri(Context context, File imgFile) {
        String filePath = imgFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { "" },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(""));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No matching row: an existing file is inserted with its path as DATA, and the URI of
            // the new row is returned.
            if (imgFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Turns a URI back into a file path. URIs with no scheme or a file scheme give their path, a
     * content URI gives its DATA column, and a null URI or any other scheme gives null.
     */
    public static String getFilePathFromUri(Context ctx, Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = ctx.getContentResolver()
                    .query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
                            null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no such column, which leaves
                    // data null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    // 裁剪
    private void cropImage(Uri uri) {
        // Needs mounted external storage, because the crop output is written to a file under the
        // head directory.
        if (!FileUtil.isSdCardMounted()) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts the platform crop action; the extras ask for a 1:1 crop scaled to 300 by 300
        // pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        File imageDir = new File(StoragePaths.getHeadDir());
        if (!imageDir.exists() || imageDir.isFile()) {
            imageDir.mkdirs();
        }

        // The name is userHead_ plus the hash of the millisecond string, an int that may be
        // negative, e.g. userHead_-1234567; no file extension is added.
        String headName = "userHead_" + String.valueOf(System.currentTimeMillis()).hashCode();
        File headFile = new File(StoragePaths.getHeadDir(), headName);
        try {
            // The empty file is created first so the crop output has a real path; if creation
            // fails, the crop is not started and cropImagePath keeps its old value.
            headFile.createNewFile();
        } catch (IOException e) {
            Toast.makeText(context, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
        // Kept in the field because the request-3 handler reads the crop result from this path
        // rather than from the returned Intent.
        cropImagePath = headFile.getAbsolutePath();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + cropImagePath));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Request code 3 routes the crop result to the upload branch of onActivityResult.
        startActivityForResult(intent, 3);
    }

    /**
     * Copies the loaded record into the form. Empty values become empty text, and the portrait
     * loads only when a head path exists.
     */
    private void showUserInfo(UserInfoBean.UserBean userBean) {
        //头像
        String headImg = userBean.getJpHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoaderUtil.loadImage(this, uploadBaseUrl + headImg, iv_user_info_head);
        }

        //nickname
        nickNameEdit.setText(TextUtils.isEmpty(userBean.getJpNickName()) ? "" : userBean.getJpNickName());

        //name
        nameEdit.setText(TextUtils.isEmpty(userBean.getJpName()) ? "" : userBean.getJpName());

        //idcard
        String idcard = userBean.getJpIdCard();
        // 对身份证号码做掩码处理，见 maskIdCard()
        String idcardMasked = maskIdCard(idcard);
        // The field shows the masked form, so getIdCardInput has to map it back to the real number
        // before submitting.
        idTv.setText(idcardMasked);

        //性别
        String sex = userBean.getJpSex();
        if (!TextUtils.isEmpty(sex)) {
            if ("1".equals(sex)) {
                tv_user_sex.setText("");
            } else {
                tv_user_sex.setText("");
            }
        }

        //address
        addressTv.setText(TextUtils.isEmpty(userBean.getJpAreaText()) ? "" : userBean.getJpAreaText());
        // Both address views are filled here, but submitInfo sends only the current address.
        et_user_current_address.setText(TextUtils.isEmpty(userBean.getJpCurrentAddress()) ? "" : userBean.getJpCurrentAddress());
    }

    /**
     * Second step of a portrait change: it tells the server which uploaded path is now the head
     * image. It dismisses the progress dialog that uploadHeadImage opened, whatever the outcome.
     */
    private void updateUserHead(final String headImg) {
        Map<String, String> params = new HashMap<>();
        params.put("", StaticBean.userConfig.getM_ID());
        params.put("jpImg", headImg);
        OkHttpClientManager.requestWithParams("http://www.service.example/app/admin/jujia/jprovider/updateheadimg", new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                progressUtil.dismiss();
                LogUtil.log(logTag, "updateUserHead -- e: " + e);
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean rootBean) {
                progressUtil.dismiss();
                // A non-zero status shows the server's description and changes nothing locally, so
                // headChanged stays as it was.
                if (rootBean.getMsg().getStatus() != 0) {
                    DialogUtils.showToast(MyInfoActivity.this, "" + rootBean.getMsg().getDesc());
                    return;
                }
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                Log.i(logTag,"updateUserHead--ok: " + new Gson().toJson(rootBean));
                // Local state is updated only after the server accepts the change: the view, the
                // global head address, the stored preference and userBean all get the new path,
                // and headChanged makes closing the screen report RESULT_OK.
                ImageLoaderUtil.loadImage(MyInfoActivity.this, uploadBaseUrl + headImg, iv_user_info_head);
                StaticBean.headPic = uploadBaseUrl + headImg;
                new SpUtil(context).putString("master_head_pic", StaticBean.headPic);
                userBean.setJpHeadImg(headImg);
                headChanged = true;
            }
        }, params);
    }

    /**
     * Fetches the profile on start. The progress dialog opened here is dismissed in both callbacks
     * before anything else happens.
     */
    private void loadUserInfo() {
        progressUtil.show();
        Map<String, String> params = new HashMap<>();
        params.put("", StaticBean.userConfig.getM_ID());
        LogUtil.log(logTag, "getM_ID: " + StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/myinfo", new OkHttpClientManager.ResultCallback<UserInfoBean>() {
            @Override
            public void onError(Request request, Exception e) {
                progressUtil.dismiss();
                Toast.makeText(MyInfoActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserInfoBean info) {
                progressUtil.dismiss();
                if (info.getMsg().getStatus() != 0) {
                    DialogUtils.showToast(MyInfoActivity.this, "" + info.getMsg().getDesc());
                    return;
                }

                // uploadBaseUrl is stored before the null check, so it is set even when the
                // response carries no user record.
                uploadBaseUrl = info.getData().getUploadImg();
                userBean = info.getData().getJprovider();
                if (userBean == null) {
                    Toast.makeText(MyInfoActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                showUserInfo(userBean);
            }
        }, params);
    }

    // 获取输入的身份证号码
    private String getIdCardInput() {
        // 如果不掩码，直接使用 EditText 中的身份证
        // 掩码后 EditText 中的号码，直接提交给后台服务器会保存,导致身份证号码错误
        // 如果掩码，并且掩码值与 EditText 中的号码一样，使用之前查询用户信息时候提供的号码
        String idCard;
        // The comparison ignores case. For example, if the profile held 123456789012345678, the
        // field shows 123456********5678; leaving it untouched sends the stored number, while any
        // edit sends exactly what was typed.
        if (!TextUtils.isEmpty(maskedIdCard)
                && idTv.getText().toString().toUpperCase().equals(maskedIdCard.toUpperCase())) {
            idCard = userBean.getJpIdCard();
        } else {
            idCard = idTv.getText().toString();
        }
        Log.i(logTag,"idCard length: " + (idCard == null ? 0 : idCard.length()));
        return idCard;
    }

    /**
     * Runs after a successful submit to refresh global state. It requests the profile endpoint
     * again and reads the reply as a RootBean.
     */
    private void syncMasterInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/myinfo", new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure the screen still closes, but without RESULT_OK.
                progressUtil.dismiss();
                finish();
            }

            @Override
            public void onSuccess(RootBean rootBean) {
                progressUtil.dismiss();
                // A non-zero status keeps the screen open and leaves every global unchanged.
                if (rootBean.getMsg().getStatus() != 0) {
                    DialogUtils.showToast(MyInfoActivity.this, "" + rootBean.getMsg().getDesc());
                    return;
                }
                DataBean data = rootBean.getData();
                if (data.getJprovider() == null) {
                    com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(MyInfoActivity.this, "");
                    return;
                }
                Jprovider masterInfo = data.getJprovider();
                StaticBean.masterId = masterInfo.getJpId();
                StaticBean.masterName = masterInfo.getJpName();
                StaticBean.jpCity = masterInfo.getJpCity();
                StaticBean.serviceId = data.getJcId();
                StaticBean.count = data.getCount();
                StaticBean.jwallet = data.getIncome();
                StaticBean.cashPay = data.getJprovider().getJpMessage3();
                StaticBean.headPic = data.getUploadImg() + rootBean.getData().getJprovider().getJpHeadImg(); //保存头像完整地址
                StaticBean.yue = data.getJwallet();
                StaticBean.jpStarScore = data.getJprovider().getJpStarScore();
                StaticBean.skillModifyStatus = data.getJprovider().getJpMessage4();
                Map<String, String> sp = new HashMap<>();
                sp.put("master_id", StaticBean.masterId);
                sp.put("master_name", StaticBean.masterName);
                sp.put("master_jp_city", StaticBean.jpCity);
                // This response does not update jcIdList, so it is saved with whatever value it
                // already holds.
                sp.put("master_jc_ids", StaticBean.jcIdList);
                sp.put("master_service_id", StaticBean.serviceId);
                sp.put("master_count", StaticBean.count);
                sp.put("master_wallet", StaticBean.jwallet);
                sp.put("master_cash_pay", StaticBean.cashPay);
                sp.put("master_head_pic", StaticBean.headPic);
                sp.put("master_yu_e", StaticBean.yue);
                sp.put("master_star", StaticBean.jpStarScore);
                sp.put("master_skill_modify_status", StaticBean.skillModifyStatus);
                // All twelve preference values are written in one call, before the result is set
                // and the screen closes.
                new SpUtil(context).putAll(sp);
                setResult(RESULT_OK);
                finish();
            }
        }, params);
    }

    private void showPickPhotoDialog(){

        // setContentView is called on the window only after show(), because showing an AlertDialog
        // installs its own layout first; findViewById then looks up the option views in that
        // custom layout.
        pickDialog = new AlertDialog.Builder(this).create();
        pickDialog.show();
        Window window = pickDialog.getWindow();
        window.setContentView(R.layout.dialog_pic);
        TextView tv_album = (TextView) window.findViewById(R.id.tv_dilaog_album);
        TextView tv_camara = (TextView) window.findViewById(R.id.tv_dilaog_camara);
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    pickFromAlbum();
                    pickDialog.dismiss();
            }
        });
        tv_camara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                pickDialog.dismiss();
            }
        });
    }

    /**
     * Starts the camera, which writes the full-size photo to a file this method names; it shows a
     * message instead when external storage is not mounted.
     */
    private void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 存放相机拍得的图片
            File cameraDir = new File(StoragePaths.getCameraDir());
            if (!cameraDir.exists() || !cameraDir.isDirectory()) {
                cameraDir.mkdirs();
            }
            // 创建照相的intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定照片的名称
            File imageFile = new File(cameraDir, "camara_" + String.valueOf(System.currentTimeMillis()) + ".png");
            // The path is kept because the request-1 handler rebuilds the URI from this field and
            // does not read the result Intent.
            cameraImagePath = imageFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            // 设置拍摄图片质量
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // 启动相机并获取拍摄结果
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First step of a portrait change. It uploads the cropped file, and updateUserHead then
     * registers the returned path with the server.
     */
    public void uploadHeadImage(String path) {
        File uploadFile = new File(path);
        // File.length() returns 0 both for an empty file and for a missing one, so either case
        // stops here before the progress dialog is shown.
        if (uploadFile.length() == 0) {
            Toast.makeText(context, "图片处理出错了，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        progressUtil.show();
        OkHttpClientManager.uploadFile("http://www.service.example/app/upload/upload", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request,Exception e) {
                Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
                progressUtil.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // 去掉返回值的首字符和末尾三个字符，得到图片路径
                String uploadImagePath = response.substring(1, response.length() - 3);
                updateUserHead(uploadImagePath);
            }
        },uploadFile, "file");
    }

    /**
     * 身份证号码掩码处理
     * @param idCard
     */
    public String maskIdCard(String idCard){
        if (TextUtils.isEmpty(idCard)) return  "";
        // A number of any other length is returned unmasked, and maskedIdCard is left as it was.
        if(idCard.length()!=18)return idCard;
        String mask = "********";
        String substring = idCard.substring(6, 14);
        // String.replace swaps every occurrence of those eight characters; the result is also kept
        // in maskedIdCard for getIdCardInput.
        maskedIdCard = idCard.replace(substring,mask);
        return maskedIdCard;
    }
    

    /**
     * Must run after ButterKnife.bind has filled the fields. Only these five views get the shared
     * listener: tapping the portrait row starts a new pick, and tapping the image opens it full
     * size.
     */
    public void initViews() {
        itemTopTv.setText("");
        myPortrait.setOnClickListener(clickListener);
        iv_user_info_head.setOnClickListener(clickListener);
        submitBtn.setOnClickListener(clickListener);
        itemTopIvBack.setOnClickListener(clickListener);
        personalDetailsHomeSkill.setOnClickListener(clickListener);
    }

    // 从相册选择头像
    protected void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 sends the chosen image to the crop step in onActivityResult.
        startActivityForResult(intent, 2);

    }

    public void submitInfo() {
        String nickName = nickNameEdit.getText().toString();
        // The nickname is checked untrimmed, so a name of only spaces passes; the real name is
        // trimmed first.
        if (TextUtils.isEmpty(nickName)) {
            DialogUtils.showToast(context, "昵称不能为空");
            return;
        }
        String realName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            DialogUtils.showToast(context, "姓名不能为空");
            return;
        }

        String sex = "1";
        if (tv_user_sex.getText().toString().equals("")) {
            sex = "1";
        } else {
            sex = "2";
        }

        // The ID number goes through the mask mapping first, so a masked value left in the field
        // is validated and sent as the stored real number.
        String idCard = getIdCardInput();
        if (TextUtils.isEmpty(idCard)) {
            DialogUtils.showToast(context, "");
            return;
        }
        if (!IdCardUtil.isValidIdCard(idCard)) {
            DialogUtils.showToast(context, "");
            return;
        }

        String currentAddress = et_user_current_address.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("", StaticBean.userConfig.getM_ID());
        params.put("nickName", nickName);
        params.put("realName", realName);
        params.put("", sex);
        params.put("idCard", idCard);
        params.put("jpCurrentAddress", currentAddress);
        params.put("type", "2");
        // The progress dialog is shown only after validation, so none of the early returns leave
        // it open.
        progressUtil.show();
        OkHttpClientManager.requestWithParams("https://www.service.example/app/api/members/members/editPersonMsg", new OkHttpClientManager.ResultCallback<ParentBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(MyInfoActivity.this, R.string.common_commit_failed, Toast.LENGTH_SHORT).show();
                LogUtil.log(logTag, "e.getMessage(): " + e.getMessage());
                progressUtil.dismiss();
            }

            @Override
            public void onSuccess(ParentBean parentBean) {
                // On success the progress dialog stays up; syncMasterInfo dismisses it in both of
                // its callbacks.
                if (parentBean.getMsg().getStatus() != 0) {
                    progressUtil.dismiss();
                    DialogUtils.showToast(context, parentBean.getMsg().getDesc());
                    return;
                }
                syncMasterInfo();
                com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(context, "");
            }
        }, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A cancelled camera, album or crop ends the flow here for all three request codes.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        Uri uri;
        switch (requestCode) {
            // 拍照得到的图片,进行裁剪
            case 1:
                // The camera result is read from the path saved by openCamera, so no path means
                // nothing to crop.
                if (TextUtils.isEmpty(cameraImagePath)) {
                    return;
                }
                if (!FileUtil.isSdCardMounted()) {
                    return;
                }
                uri = Uri.fromFile(new File(cameraImagePath));
                cropImage(uri);
                break;
            // 相册选择图片,进行裁剪
            case 2:
                // 当返回值不为空则根据URI来取出图片
                if (data != null) {
                    uri = data.getData();
                    // A content URI containing this authority string is turned into a file path
                    // and then re-resolved through MediaStore; if no path can be found, the
                    // original URI is passed to the crop.
                    if (uri.toString().contains("com.miui.gallery.open")) {
                        String path = getFilePathFromUri(this, uri);
                        if (path != null) {
                            uri = getImageUri(this, new File(path));
                        }
                    }
                    cropImage(uri);
                }
                break;
            // 裁剪完成后上传头像
            case 3:
                if (data != null) {
                    File cropHead = new File(cropImagePath);
                    // If the crop left its output file empty, the image is decoded from that path
                    // and saved under the camera directory with a new name, and cropImagePath is
                    // replaced by the path saveBitmap returns.
                    if (cropHead.length() == 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(cropImagePath);
                        String headName = "userHead_" + String.valueOf(System.currentTimeMillis()).hashCode();
                        cropImagePath = FileUtil.saveBitmap(bitmap, StoragePaths.getCameraDir(), headName);
                    }
                    uploadHeadImage(cropImagePath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the back arrow in the title bar: RESULT_OK is reported only when the portrait was
     * changed.
     */
    @Override
    public void onBackPressed() {
        if (headChanged){
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and progressUtil must exist before
        // loadUserInfo calls show on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        context = this;
        ButterKnife.bind(this);
        progressUtil = new ProgressUtil(this);
        initViews();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Once any crop was started, the whole head directory is deleted, not just the latest
            // file; any exception is swallowed so that destruction still completes.
            if (!TextUtils.isEmpty(cropImagePath)) {
                File cropFile = new File(StoragePaths.getHeadDir());
                FileUtil.deleteRecursively(cropFile);
            }
        }catch (Exception e){

        }
    }
}
