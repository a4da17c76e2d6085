/*
 * Registration screen that collects name, ID number, emergency contact, sex, nation, area and
 * address plus two ID photos and an optional skill-certificate photo, then uploads the photos and
 * posts the form. The launch extra "haveAccent" picks the mode: "have" is the existing-account
 * flow, where phone, SMS code and passwords are not checked and the stored member id is sent; any
 * other value registers a new account with password and SMS code. Tapping submit runs
 * validateInput, which also builds the MasterBean, then submit, which uploads photos one at a time
 * through uploadImages and finally calls submitRegister. Photo, nation and area pickers report
 * back asynchronously into fields that validateInput reads later.
 */
package com.lorrera.master20.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.squareup.okhttp.Request;
import com.lorrera.master20.bean.CommonAreaBean;
import com.lorrera.master20.bean.MasterBean;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.AreaChoiseActivity;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.ui.activity.XieYiActivity;
import com.lorrera.master20.ui.activity.my.NationalActivity;
import com.lorrera.master20.utils.ActivityStack;
import com.lorrera.master20.utils.CommonUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.ImageLoaderUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RegistActivity extends BaseActivity {
    private String logTag = "RegistActivity";
    //这里记录页面的TAG

    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.regist_edtName)
    EditText registEdtName;
    @BindView(R.id.regist_edtPhoneNum)
    EditText registEdtPhoneNum;
    @BindView(R.id.regist_edtSmsCode)
    EditText registEdtSmsCode;
    @BindView(R.id.regist_edtPwd1)
    EditText registEdtPwd1;
    @BindView(R.id.regist_edtPwd2)
    EditText registEdtPwd2;
    @BindView(R.id.regist_edtCardnumber)
    EditText registEdtCardnumber;
    @BindView(R.id.regist_sex)
    TextView registSex;
    @BindView(R.id.regist_reLayoutSex)
    LinearLayout registReLayoutSex;
    @BindView(R.id.regist_tvNation)
    TextView registTvNation;
    @BindView(R.id.regist_reLayoutNation)
    LinearLayout registReLayoutNation;
    @BindView(R.id.regist_edtFrendName)
    EditText registEdtFrendName;
    @BindView(R.id.regist_edtFrendPhone)
    EditText registEdtFrendPhone;
    @BindView(R.id.regist_ivCard1)
    ImageView registIvCard1;
    @BindView(R.id.regist_ivCard2)
    ImageView registIvCard2;
    @BindView(R.id.regist_ivCertify)
    ImageView registIvCertify;
    @BindView(R.id.regist_checkBox)
    CheckBox registCheckBox;
    @BindView(R.id.regist_tvXieyi)
    TextView registTvXieyi;
    @BindView(R.id.regist_tvGetCode)
    TextView registTvGetCode;
    @BindView(R.id.regist_loading)
    LinearLayout registLoading;
    @BindView(R.id.regist_tvSubmit)
    TextView registTvSubmit;

    @BindView(R.id.tvCertify)
    TextView tvCertify;


    /**
     * Read from the intent in initData; "have" selects the shorter existing-account flow.
     * validateInput and uploadImages call equals on it, so the extra must be supplied before
     * submitting.
     */
    private String haveAccent; //为"have"时表示已有账号

    /**
     * requiredInputs and inputLabels are parallel arrays built in initLabels; validateInput also
     * reads requiredInputs[1] as the phone, [5] as the ID number and [6], [7] as the emergency
     * contact name and phone.
     */
    private EditText[] requiredInputs;
    private String[] inputLabels;
    /**
     * Parallel pair for existing-account mode: name, ID number, emergency contact name and phone,
     * in the order that the MasterBean construction in validateInput relies on.
     */
    private EditText[] haveAccentInputs;
    private String[] haveAccentLabels;

    //红色感叹号内的图片存放路径
    private String[] imagePaths;
    //红色感叹号内的图片标签，对应imagePaths
    private String[] imageLabels;
    /**
     * Shared progress indicator: shown by photo compression and by submit, dismissed by the
     * compression callbacks, the upload error handler and both submitRegister callbacks.
     */
    private ProgressUtil progressUtil;
    //是否需要上传技能证书照片
    private boolean certifyRequired;

    private String nation; //民族

    //这两个是用于短信请求
    private final int countdownTotal = 180;
    /**
     * Decremented in countdownHandler and reset to countdownTotal when it reaches zero, so the
     * next SMS request starts a full countdown.
     */
    private int countdownLeft = countdownTotal;
    /**
     * Phone number passed in the intent; used as the bean's phone in existing-account mode, where
     * the phone field is not validated.
     */
    private String phoneNumber;
    /**
     * Guards sendSmsCode against overlapping requests; cleared on a network error, on a non-zero
     * status, or when the countdown ends.
     */
    private int smsSending = 0;
    //0表示当前没有发送，1表示正在发送
    private CountdownThread countdownThread;
    private String jobCategoryId; //服务大类id
    private String skillId;       //技能id

    /**
     * Copied into certifyRequired by initData; certifyRequired is what decides whether a third
     * photo is required and sent.
     */
    private boolean needCertify; //是否显示职业技能证书的标志位

    //用于多图片上传
    private int currentImageIndex;
    /**
     * Rebuilt by every validateInput call that gets past the agreement checkbox, then read by
     * submit and submitRegister.
     */
    private MasterBean master; //这只是为了记录下即将上传的数据
    /**
     * Rebuilt for each submission in submitRegister and passed with the request.
     */
    private Map<String, String> requestParams;
    /**
     * Server replies for the uploaded photos in upload order: index 0 feeds jpUpImg, 1 feeds
     * jpDownImg and 2 feeds jpSkillImg. submit clears it and resets uploadIndex before each
     * attempt.
     */
    private List<String> uploadedImages = new ArrayList<>();
    private int uploadIndex = 0;

    /**
     * Set together from the area picker result; validateInput rejects submission unless all three
     * are non-null, and submitRegister sends their D_CODE values.
     */
    private CommonAreaBean.AreaBean province; //被选中的省级名称
    private CommonAreaBean.AreaBean city;//被选中的城市名称
    private CommonAreaBean.AreaBean county; //被选中的区县名称

    @BindView(R.id.ll_regist_area)
    LinearLayout ll_regist_area;
    @BindView(R.id.tv_regist_area)
    TextView tv_regist_area;

    @BindView(R.id.et_regist_crrent_adress)
    EditText et_regist_crrent_adress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before initData, which writes to
        // bound views such as itemTopTv and registLoading.
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        progressUtil = new ProgressUtil(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {

            return;

        }

        switch (requestCode) {

            case 1:
                setNation(data.getStringExtra("data"));
                break;

            case 2211:
                // All three fields are assigned even when some extras are missing, so after an
                // incomplete result the area check in validateInput keeps failing until a complete
                // choice is made.
                province = (CommonAreaBean.AreaBean) data.getSerializableExtra("extra_province");
                city = (CommonAreaBean.AreaBean) data.getSerializableExtra("extra_city");
                county = (CommonAreaBean.AreaBean) data.getSerializableExtra("extra_count");
                if (province != null && city != null && county != null) {
                    tv_regist_area.setText(province.getD_NAME() + " " + city.getD_NAME() + " " + county.getD_NAME());
                } else {
                    ToastUtils.showShortToast(this, "选择地区失败，请重新选择");
                }
                break;
        }
    }

    /**
     * Offers gallery (index 0) or camera (1); the chosen photo is compressed and the compressed
     * path stored at imagePaths[currentImageIndex]. onViewClicked sets currentImageIndex before
     * calling, and the index is read when compression finishes, not when the dialog opens.
     */
    private void showImageSourceDialog(final ImageView ivToReturn) {
        // Assigned to the dialog field so the anonymous listener can dismiss it; a local variable
        // could not be referenced inside its own initializer.
        dialog = new AlertDialog.Builder(this).setSingleChoiceItems(new String[]{"相册", "相机"}, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                if (which == 0) {
                    // Single-image selection, so resultList.get(0) is the only photo returned.
                    GalleryFinal.openGallerySingle(0, new GalleryFinal.OnHanlderResultCallback() {

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                            Log.i("ceshi", "照片失败了" + requestCode + "--" + errorMsg);
                        }

                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            // On success the compressed file, not the original, is what gets
                            // previewed and later uploaded.
                            Luban.get(RegistActivity.this).load(new File(resultList.get(0).getPhotoPath())).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    Log.i("ceshi", "开始压缩");
                                    progressUtil.showWithMessage("图片压缩中，请稍后...");
                                }

                                @Override
                                public void onSuccess(File file) {

                                    Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                    progressUtil.dismiss();
                                    ImageLoaderUtil.loadImage(RegistActivity.this, file.getAbsolutePath(), ivToReturn);
                                    // Overwrites any earlier choice for the same slot, so picking
                                    // again replaces the photo.
                                    imagePaths[currentImageIndex] = file.getAbsolutePath();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // On failure the slot keeps its previous path, empty at first,
                                    // so validateInput still asks for this photo.
                                    progressUtil.dismiss();
                                    Log.i("ceshi", "压缩出现问题");
                                }
                            }).launch();
                        }
                    });
                } else {
                    // Same flow as the gallery branch except the photo comes from the camera.
                    GalleryFinal.openCamera(1, new GalleryFinal.OnHanlderResultCallback() {

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                            Log.i("ceshi", "照片照相失败了" + requestCode + "--" + errorMsg);
                        }

                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            Luban.get(RegistActivity.this).load(new File(resultList.get(0).getPhotoPath())).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    Log.i("ceshi", "开始压缩");
                                    progressUtil.showWithMessage("图片压缩中，请稍后...");
                                }

                                @Override
                                public void onSuccess(File file) {

                                    Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                    progressUtil.dismiss();
                                    ImageLoaderUtil.loadImage(RegistActivity.this, file.getAbsolutePath(), ivToReturn);
                                    imagePaths[currentImageIndex] = file.getAbsolutePath();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    progressUtil.dismiss();
                                    Log.i("ceshi", "压缩出现问题");
                                }
                            }).launch();
                        }
                    });
                }
            }
        }).show();
    }


    /**
     * Builds the form and posts it. "all" goes to the new-provider endpoint with password, SMS
     * code and an empty mId; any other mode goes to the existing-provider endpoint with the stored
     * member id and no password. uploadedImages must already hold at least two entries, three when
     * a certificate is sent. Status 0 shows the final dialog; any other status only shows the
     * server message and leaves the form for another try.
     */
    private void submitRegister(String skillId, String jobCategoryId, int uploadedImagesCount, String isHaveAccent) {
        // validateInput already rejected an address that is blank after trimming, so this is
        // non-empty here.
        String adressDetail = et_regist_crrent_adress.getText().toString().trim();
        String apiUrl;
        requestParams = new HashMap<>();
        if (isHaveAccent.equals("all")) {
            apiUrl = "https://www.api-server.example/app/api/jujia/newlyinsertjprovider";
            requestParams.put("mId", "");
            requestParams.put("jpName", master.getName());
            requestParams.put("jpAge", master.getAge());
            requestParams.put("password", master.getPwd());
            requestParams.put("jpCode", master.getJpCode());
            requestParams.put("jpBirth", master.getBirthday());
            requestParams.put("jpCurrentAddress", adressDetail);
            requestParams.put("jpHomeAddress", "");
            requestParams.put("jpPhone", master.getPhoneNumber());
            requestParams.put("jpIdCard", master.getCardNumber());
            requestParams.put("jpRecord", "");
            requestParams.put("jpCrime", "");
            requestParams.put("jpNational", TextUtils.isEmpty(master.getNational()) ? "" : master.getNational());
            requestParams.put("jpImg", "");
            requestParams.put("jpUpImg", uploadedImages.get(0));
            requestParams.put("jpDownImg", uploadedImages.get(1));
            requestParams.put("jpResidenceImg", "");
            // In this mode the certificate slot follows certifyRequired; the existing-account
            // branch decides it from uploadedImagesCount instead.
            requestParams.put("jpSkillImg", certifyRequired ? uploadedImages.get(2) : "");
            requestParams.put("jpEmergencyUser", master.getConatoct());
            requestParams.put("jpEmergencyPhone", master.getConatoctPhone());
            requestParams.put("jpEmergencyUpImg", "");
            requestParams.put("jpEmergencyDownImg", "");
            requestParams.put("jcId", jobCategoryId);
            requestParams.put("jsId", skillId);
            requestParams.put("jpSex", master.getSex());
            requestParams.put("jpProvince", province.getD_CODE());
            requestParams.put("jpCity", city.getD_CODE());
            requestParams.put("jpArea", county.getD_CODE());
        } else {
            apiUrl = "https://www.api-server.example/app/api/jujia/insertjprovider";
            // The member id comes from the user config held in StaticBean.
            requestParams.put("mId", StaticBean.userConfig.getM_ID());
            requestParams.put("jpName", master.getName());
            requestParams.put("jpAge", master.getAge());
            requestParams.put("jpBirth", master.getBirthday());
            requestParams.put("jpCurrentAddress", adressDetail);
            requestParams.put("jpHomeAddress", "");
            requestParams.put("jpPhone", master.getPhoneNumber());
            requestParams.put("jpIdCard", master.getCardNumber());
            requestParams.put("jpRecord", "");
            requestParams.put("jpCrime", "");
            requestParams.put("jpNational", TextUtils.isEmpty(master.getNational()) ? "" : master.getNational());
            requestParams.put("jpImg", "");
            requestParams.put("jpUpImg", uploadedImages.get(0));
            requestParams.put("jpDownImg", uploadedImages.get(1));
            requestParams.put("jpSex", master.getSex());
            requestParams.put("jpResidenceImg", "");
            requestParams.put("jpSkillImg", uploadedImagesCount == 2 ? "" : uploadedImages.get(2));
            requestParams.put("jpEmergencyUser", master.getConatoct());
            requestParams.put("jpEmergencyPhone", master.getConatoctPhone());
            requestParams.put("jpEmergencyUpImg", "");
            requestParams.put("jpEmergencyDownImg", "");
            requestParams.put("jcId", jobCategoryId);
            requestParams.put("jsId", skillId);
            requestParams.put("jpProvince", province.getD_CODE());
            requestParams.put("jpCity", city.getD_CODE());
            requestParams.put("jpArea", county.getD_CODE());
        }
        //日志中不输出密码和验证码
        Map<String, String> loggedParams = new HashMap<>(requestParams);
        loggedParams.remove("password");
        loggedParams.remove("jpCode");
        Log.i("tag", "=====registMaster========" + new Gson().toJson(loggedParams));

        // Both callbacks dismiss the progress shown by submit, so the indicator covers the whole
        // upload-and-submit sequence.
        OkHttpClientManager.requestWithParams(apiUrl, new OkHttpClientManager.ResultCallback<ResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                progressUtil.dismiss();
                Toast.makeText(RegistActivity.this, "数据提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean response) {
                progressUtil.dismiss();
                Log.i("tag", "=====response=========" + new Gson().toJson(response));
                if (response.getMsg().getStatus() == 0) {
                    Toast.makeText(RegistActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                    showSuccessDialog();
                } else {
                    Toast.makeText(RegistActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                }


            }

        }, requestParams);
    }

    /**
     * Uploads imageFiles one at a time: each success stores the reply, increments uploadIndex and
     * calls this method again, so an upload starts only after the previous one finished. When
     * uploadIndex reaches uploadedImagesCount the form is submitted; for a count of 3 the calls
     * upload indexes 0, 1 and 2, then call submitRegister. A failed upload dismisses the progress
     * and ends the chain.
     */
    private void uploadImages(final String skillId, final String jobCategoryId, final int uploadedImagesCount, final File[] imageFiles) {
        if (uploadIndex < uploadedImagesCount) {
            //图片没全部上传，需要继续上传
            try {
                OkHttpClientManager.uploadFile("http://www.api-server.example/app/upload/upload", new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {

                        progressUtil.dismiss();
                        Toast.makeText(RegistActivity.this, "照片上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        //上传成功
                        uploadedImages.add(response.substring(1, response.length() - 3));
                        uploadIndex++;
                        uploadImages(skillId, jobCategoryId, uploadedImagesCount, imageFiles);
                    }

                }, imageFiles[uploadIndex], "file");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //图片全部上传完成
            //调用接口提交注册
            submitRegister(skillId, jobCategoryId, uploadedImagesCount, haveAccent.equals("have") ? "have" : "all");
        }
    }

    /**
     * Must run after ButterKnife.bind because the arrays capture the bound EditText references;
     * initData calls it last. imagePaths starts as three empty strings, which validateInput treats
     * as not chosen.
     */
    private void initLabels() {
        requiredInputs = new EditText[]{
                registEdtName, registEdtPhoneNum, registEdtSmsCode, registEdtPwd1, registEdtPwd2,
                registEdtCardnumber, registEdtFrendName, registEdtFrendPhone
        };
        inputLabels = new String[]{
                "姓名", "手机号", "手机验证码", "密码", "确认密码",
                "身份证号码", "紧急联系人姓名", "紧急联系人电话"
        };
        haveAccentInputs = new EditText[]{
                registEdtName, registEdtCardnumber, registEdtFrendName, registEdtFrendPhone
        };
        haveAccentLabels = new String[]{
                "姓名", "身份证号码", "紧急联系人姓名", "紧急联系人电话"
        };
        imagePaths = new String[]{"", "", ""};
        imageLabels = new String[]{"身份证正面照片", "身份证背面照片", "技能证书照片"};
    }

    /**
     * Reads the launch extras: mode, phone, whether a certificate is needed, and the category and
     * skill ids forwarded unchanged to submitRegister. registLoading is hidden in existing-account
     * mode and shown otherwise; a missing mode leaves it as laid out.
     */
    private void initData() {
        itemTopTv.setText("注册");

        Intent intent = getIntent();
        haveAccent = intent.getStringExtra("haveAccent");
        phoneNumber = intent.getStringExtra("jpPhoneNum");
        needCertify = intent.getBooleanExtra("isNeed", false);

        Log.i("tag", "=-==regist==" + phoneNumber);
        if (haveAccent != null) {
            if (haveAccent.equals("have")) { //已有账号
                registLoading.setVisibility(View.GONE);
            } else {//没有账号，首次注册
                registLoading.setVisibility(View.VISIBLE);
            }
        }


        jobCategoryId = intent.getStringExtra("jcIdSum");
        // needCertify toggles both the prompt and certifyRequired, which sets how many photos
        // validateInput demands.
        if (needCertify) {//显示 您是否有相关的技能证书
            tvCertify.setVisibility(View.VISIBLE);
            certifyRequired = true;
        } else {//不显示 您是否有相关的技能证书
            tvCertify.setVisibility(View.GONE);
            certifyRequired = false;
        }
        skillId = intent.getStringExtra("jsIdSum");
        initLabels();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a message: text fields, sex,
     * photos, phone format (new accounts only), ID number, agreement checkbox, then area and
     * address. It builds master just before the area check, so a call that fails there still
     * replaces master.
     */
    private boolean validateInput() {
        if (haveAccent.equals("have")) { //已有账号
            for (int i = 0; i < haveAccentInputs.length; i++) {
                if (haveAccentInputs[i].getText().toString().equals("")) {

                    Toast.makeText(this, haveAccentLabels[i] + "不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (i == 0 && haveAccentInputs[0].getText().toString().length() < 2) {
                    Toast.makeText(this, haveAccentLabels[0] + "长度不能小于两个字符", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            for (int i = 0; i < requiredInputs.length; i++) {
                if (requiredInputs[i].getText().toString().equals("")) {
                    Toast.makeText(this, inputLabels[i] + "不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (i == 0 && requiredInputs[0].getText().toString().length() < 2) {

                    Toast.makeText(this, inputLabels[0] + "长度不能小于两个字符", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Password checks run when the loop reaches either password field; they reject an
                // empty first password or a confirmation shorter than six characters, then any
                // mismatch, so "abc123" against "abc124" fails.
                if (i == 3 || i == 4) {
                    if (TextUtils.isEmpty(registEdtPwd1.getText().toString()) || registEdtPwd2.getText().toString().length() < 6) {
                        DialogUtils.showToast(this, "请输入6-20位密码");
                        return false;
                    }
                    if (registEdtPwd2.getText().toString().equals("")) {
                        DialogUtils.showToast(this, "请填写确认密码");
                        return false;
                    }
                    if (!registEdtPwd1.getText().toString().equals(registEdtPwd2.getText().toString())) {
                        DialogUtils.showToast(this, "两次密码输入不一致");
                        return false;
                    }
                }
            }

        }


        if (TextUtils.isEmpty(registSex.getText().toString())) {

            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Two photos are required, or three when certifyRequired; the loop stops at the first
        // empty slot and names it from imageLabels.
        for (int i = 0, len = certifyRequired ? 3 : 2; i < len; i++) {
            if (imagePaths[i].equals("")) {
                Toast.makeText(this, "请选择" + imageLabels[i], Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (!haveAccent.equals("have")) {  //没有账号
            Log.i("tag", "=====isMobileNO=========" + requiredInputs[1].getText().toString());
            if (!CommonUtil.isMobileNumber(requiredInputs[1].getText().toString())) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        try {
            Log.i("tag", "======身份证号=====" + requiredInputs[5].getText().toString());
            // The number is lower-cased before the check, so upper- and lower-case letters are
            // judged alike; an exception inside the check also rejects the input, but shows no
            // message.
            if (!CommonUtil.isIdCardNumber(requiredInputs[5].getText().toString().toLowerCase())) {

                Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                return false;

            }
        } catch (Exception e) {

            return false;
        }

        if (!registCheckBox.isChecked()) {
            Toast.makeText(this, "请先阅读并同意师傅注册协议", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Existing-account mode leaves the phone out of the constructor and sets it from the
        // intent instead, with no SMS code or password. In both modes sex is stored as "1" for 男
        // and "2" for anything else.
        if (haveAccent.equals("have")) { //已有账号
            master = new MasterBean(
                    haveAccentInputs[0].getText().toString(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    haveAccentInputs[1].getText().toString(),
                    "",
                    "",
                    nation,
                    haveAccentInputs[2].getText().toString(),
                    haveAccentInputs[3].getText().toString(),
                    "",
                    imagePaths[0],
                    imagePaths[1],
                    "",
                    imagePaths[2],
                    "",
                    ""
            );

            master.setPhoneNumber(phoneNumber);
            master.setSex(registSex.getText().toString().equals("男") ? "1" : "2");
        } else {
            master = new MasterBean(
                    requiredInputs[0].getText().toString(),
                    "",
                    "",
                    "",
                    "",
                    requiredInputs[1].getText().toString(),
                    requiredInputs[5].getText().toString(),
                    "",
                    "",
                    nation,
                    requiredInputs[6].getText().toString(),
                    requiredInputs[7].getText().toString(),
                    "",
                    imagePaths[0],
                    imagePaths[1],
                    "",
                    imagePaths[2],
                    "",
                    ""
            );
            master.setJpCode(registEdtSmsCode.getText().toString());
            // The confirmation field is stored as the password; by this point it equals the first
            // password field.
            master.setPwd(registEdtPwd2.getText().toString());
            master.setSex(registSex.getText().toString().equals("男") ? "1" : "2");
        }
        if (province == null || city == null || county == null) {
            ToastUtils.showShortToast(this, "请选择地区");
            return false;
        } else if (TextUtils.isEmpty(et_regist_crrent_adress.getText().toString().trim())) {
            ToastUtils.showShortToast(this, "请填写现居住地");
            return false;
        }
        return true;
    }

    /**
     * Resets the upload state so a retry after a failed upload starts again from the first photo
     * with an empty reply list. Three files are uploaded when the bean's getImg5 is non-empty,
     * otherwise two; the count passed to uploadImages matches each array's length.
     */
    private void submit() {
        progressUtil.showWithMessage("提交数据中，请稍等");
        uploadIndex = 0;
        uploadedImages.clear();
        try {
            if (master.getImg5() != null && !master.getImg5().equals("")) {//显示 您是否有相关的技能证书
                File[] imageFiles = new File[]{new File(master.getImg2()), new File(master.getImg3()), new File(master.getImg5())};
                uploadImages(skillId, jobCategoryId, 3, imageFiles);
            } else {//不显示 您是否有相关的技能证书
                File[] imageFiles = new File[]{new File(master.getImg2()), new File(master.getImg3())};
                uploadImages(skillId, jobCategoryId, 2, imageFiles);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Not cancelable, so the confirm button is the only way out; it dismisses the dialog and calls
     * ActivityStack.finishAll. The close-time label is INVISIBLE, so it is hidden but keeps its
     * space.
     */
    private void showSuccessDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_in_my_skill, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView tvDlgContent = (TextView) dialogView.findViewById(R.id.tv_dialog_content);
        TextView tvDlgClose = (TextView) dialogView.findViewById(R.id.tv_dialog_close_time);
        TextView tvDlgConfirm = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);
        tvDlgContent.setText(R.string.regist_success_and_wait_audit);
        tvDlgClose.setVisibility(View.INVISIBLE);
        tvDlgConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityStack.finishAll();
            }
        });
    }

    /**
     * Preselects 女 only when that is the current text; empty or any other text preselects 男.
     * Picking an item writes it straight to registSex, which validateInput later maps to "1" or
     * "2".
     */
    private void showSexDialog() {
        String selectedText = registSex.getText().toString().trim();
        int selectedIndex = 0;
        if (TextUtils.isEmpty(selectedText) || !selectedText.equals("女")) {
            selectedIndex = 0;
        } else {
            selectedIndex = 1;
        }
        final String[] sexes = new String[]{"男", "女"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择性别");
        builder.setSingleChoiceItems(sexes, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                dialogInterface.dismiss();
                registSex.setText(sexes[index]);
            }
        });
        builder.create().show();
    }

    //创建一个handler和一个thread，用于180秒倒计时
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {
        // Bound to the looper of the thread that constructs the activity, so views are updated
        // there, once per message from CountdownThread. Starting at 180, the first message shows
        // 179 seconds; the 180th brings countdownLeft to 0, re-enables the button, clears
        // smsSending and restores 180 for the next request.
        @Override
        public void handleMessage(Message msg) {
            countdownLeft--;
            if (countdownLeft > 0) {
                registTvGetCode.setText("剩余" + countdownLeft + "秒");
                registTvGetCode.setClickable(false);
            } else {
                smsSending = 0;
                registTvGetCode.setText("重新验证");
                registTvGetCode.setClickable(true);
                countdownLeft = countdownTotal;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The smsSending flag blocks a second request while one is in flight or counting down. The
     * countdown starts only on status 0; on a network error or another status the flag is cleared
     * so the user can retry at once. The number sent is the field as typed, without the format
     * check validateInput applies.
     */
    private void sendSmsCode() {
        if (smsSending == 1) {
            return;
        }
        smsSending = 1;

        Map<String, String> params = new HashMap<>();
        params.put("telphone", registEdtPhoneNum.getText().toString());
        OkHttpClientManager.requestWithParams("http://www.api-server.example/app/api/members/members/GetRegisterSMSByRegister", new OkHttpClientManager.ResultCallback<ResponseBean>() {
            @Override

            public void onError(Request request, Exception e) {
                DialogUtils.showToast(RegistActivity.this, "网络链接异常");
                smsSending = 0;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (response.getMsg().getStatus() == 0) {
                    // A new thread per successful request; the previous one has already sent its
                    // last message, because the flag stayed set until its countdown ended.
                    countdownThread = new CountdownThread();
                    countdownThread.start();
                    DialogUtils.showToast(RegistActivity.this, response.getMsg().getDesc().toString());
                } else {
                    DialogUtils.showToast(RegistActivity.this, response.getMsg().getDesc().toString());
                    smsSending = 0;
                }
            }
        }, params);

    }

    //creat an iner class for countdown func called CountdownThread
    class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 0; i < countdownTotal; i++) {
                try {
                    sleep(1000);
                    countdownHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Single handler for every click wired by the binder, switching on view id. The three photo
     * cases set currentImageIndex before opening the picker so the compressed path lands in the
     * right slot: 0 and 1 for the ID photos, 2 for the certificate.
     */
    @OnClick({R.id.regist_reLayoutSex, R.id.regist_reLayoutNation, R.id.regist_tvXieyi,
            R.id.regist_ivCard1, R.id.regist_ivCard2, R.id.regist_ivCertify, R.id.regist_tvGetCode, R.id.regist_tvSubmit,
            R.id.itemTop_ivBack, R.id.ll_regist_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack: {
                // The back arrow and the hardware back key share one rule: leave at once while the
                // name field is blank, otherwise ask first.
                if (TextUtils.isEmpty(registEdtName.getText().toString().trim())) {
                    finish();
                } else {
                    confirmExit();
                }
            }
            break;
            case R.id.regist_reLayoutSex: {
                showSexDialog();
            }
            break;
            case R.id.regist_reLayoutNation: {
                chooseNation();
            }
            break;
            case R.id.regist_tvXieyi: {
                startActivity(new Intent(RegistActivity.this, XieYiActivity.class).putExtra("data", "注册协议"));
            }
            break;
            case R.id.ll_regist_area: {
                startActivityForResult(new Intent(this, AreaChoiseActivity.class), 2211);
            }
            break;
            case R.id.regist_tvGetCode: {
                sendSmsCode();
            }
            break;
            case R.id.regist_tvSubmit: {

                // submit only runs after validateInput has passed and built master, which submit
                // reads.
                if (validateInput()) {
                    submit();
                }
            }
            break;
            case R.id.regist_ivCard1: {
                currentImageIndex = 0;
                showImageSourceDialog(registIvCard1);
            }
            break;
            case R.id.regist_ivCard2: {
                currentImageIndex = 1;
                showImageSourceDialog(registIvCard2);
            }
            break;
            case R.id.regist_ivCertify: {
                currentImageIndex = 2;
                showImageSourceDialog(registIvCertify);
            }
            break;
        }
    }

    /**
     * Sends the current nation text to NationalActivity; the choice comes back under request code
     * 1 and reaches setNation through onActivityResult.
     */
    private void chooseNation() {
        String nationString = "";
        try {
            nationString = registTvNation.getText().toString();
        } catch (Exception e) {
        }
        startActivityForResult(new Intent(this, NationalActivity.class).putExtra("data", nationString), 1);
    }

    /**
     * The positive button keeps the user on the form; only the negative button finishes the
     * activity. Cancelable, so dismissing the dialog also keeps the form.
     */
    private void confirmExit() {
        new AlertDialog.Builder(this)
                .setMessage("您的信息还未提交，确定要放弃注册吗？")
                .setPositiveButton("继续注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("放弃注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        }).setCancelable(true).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity is not finished before the user
        // answers confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(registEdtName.getText().toString().trim())) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * nation is passed as-is into MasterBean, and submitRegister sends an empty string when it is
     * null or empty.
     */
    public void setNation(String data) {
        nation = data;
        registTvNation.setText(data);
    }

    /**
     * Shared with the listener in showImageSourceDialog, which dismisses whichever dialog was
     * assigned here most recently.
     */
    AlertDialog dialog;

}
