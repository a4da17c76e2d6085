/*
 * Shows the signed-in provider's service skills in up to four categories and sends the chosen set
 * back to the server. onCreate binds the views and calls loadSkills, which fetches the categories,
 * keeps them in bigCategories, and fills one name label and one grid per category.
 * collectAndSubmit later reads each skill's checked flag from those same bean objects that were
 * handed to the grid adapters. It then either submits the comma lists directly or first requires a
 * certificate image, picked and compressed through openGalleryDialog and uploaded before the
 * submit. A successful submit opens a dialog that a Handler countdown closes before finishing the
 * activity.
 */
package com.lorrera.master20.ui.activity.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.adapter.MySkillModifyAdapter;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.bean.SkillBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.customerview.MyGridView;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.ImageLoaderUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySkillActivity extends BaseActivity {

    /**
     * Tag passed to LogUtil and Log for this screen's request traces.
     */
    private String logTag = "MySkillActivity";
    /**
     * Filled by loadSkills and read by position in bindCategoryViews and by collectAndSubmit;
     * because the same beans go to the adapters, any change to their checked flags made through
     * the grids is what collectAndSubmit sees.
     */
    private List<SkillBean.BigCategory> bigCategories = new ArrayList<SkillBean.BigCategory>();
    private MySkillModifyAdapter skillAdapter1;
    private MySkillModifyAdapter skillAdapter2;
    private MySkillModifyAdapter skillAdapter3;
    private MySkillModifyAdapter skillAdapter4;
    private ProgressUtil progressUtil;

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.jcIName1)
    TextView tv_big_category_name_1;
    @BindView(R.id.jcIName2)
    TextView tv_big_category_name_2;
    @BindView(R.id.jcIName3)
    TextView tv_big_category_name_3;
    @BindView(R.id.jcIName4)
    TextView tv_big_category_name_4;
    @BindView(R.id.serviceDetail_gv1)
    MyGridView serviceDetailGv1;
    @BindView(R.id.serviceDetail_gv2)
    MyGridView serviceDetailGv2;
    @BindView(R.id.serviceDetail_gv3)
    MyGridView serviceDetailGv3;
    @BindView(R.id.serviceDetail_gv4)
    MyGridView serviceDetailGv4;
    @BindView(R.id.tvSureSkill)
    TextView tvSureSkill;
    @BindView(R.id.regist_ivCertify)
    ImageView registIvCertify;

    /**
     * Kept in a field so the choice listener, which runs after the builder has returned, can
     * dismiss the dialog that called it.
     */
    AlertDialog galleryDialog;
    private String imgUrl;
    /**
     * Skill ids already checked in the fourth category when the skills were loaded;
     * hasNewSelection compares later choices against this list.
     */
    ArrayList<Integer> checkedSkillIds = new ArrayList<Integer>();
    /**
     * Checked skill ids of the fourth category at the last confirm; cleared and rebuilt on every
     * collectAndSubmit call.
     */
    ArrayList<Integer> skillIds4 = new ArrayList<Integer>();
    /**
     * Local path of the last successfully compressed certificate image; uploadImageAndSubmit stops
     * with a toast while it is empty.
     */
    private String imgPath;
    /**
     * The result dialog and its text views are set by showResultDialog and read by the countdown
     * handler; they stay null until the first dialog is shown.
     */
    private AlertDialog timerDialog;
    private TextView dialogTvContent;
    private TextView dialogCloseTime;
    private TextView dialogSure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill);
        ButterKnife.bind(this);
        // Created before loadSkills, which shows it straight away.
        progressUtil = new ProgressUtil(this);
        itemTopTv.setText("我的技能");
        loadSkills();
    }

    /**
     * Removes the trailing separator from a list built as "id,id,", deleting the last character
     * only when the buffer contains a comma, so "12,15," becomes "12,15" and an empty buffer
     * yields "". The passed buffer itself is changed.
     */
    private String getStr(StringBuffer sb){
        if(sb.length()==0){//无选择
            return "";
        }else{
            if(sb.length()>0 && sb.indexOf(",")!=-1){//去掉最后的逗号
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
    }

    @OnClick({R.id.itemTop_ivBack, R.id.tvSureSkill, R.id.regist_ivCertify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.tvSureSkill:  //提交
                collectAndSubmit();
                break;
            case R.id.regist_ivCertify: //选择图片
                openGalleryDialog(registIvCertify);
                break;
        }
    }

    /**
     * Offers album (index 0, preselected) or camera; either path compresses the first returned
     * photo, shows it in ivContent and stores its path in imgPath for the later upload.
     */
    private void openGalleryDialog(final ImageView ivContent) {
        galleryDialog = new AlertDialog.Builder(this).setSingleChoiceItems(new String[]{"相册", "相机"}, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        galleryDialog.dismiss();
                        if (which == 0) {
                            // Request code 0 is used for the album pick and 1 for the camera call;
                            // only the first entry of the returned list is read.
                            GalleryFinal.openGallerySingle(0, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> list) {
                                    // THIRD_GEAR selects the library's compression level; the
                                    // progress shown in onStart is dismissed in both onSuccess and
                                    // onError.
                                    top.zibin.luban.Luban.get(MySkillActivity.this)
                                            .load(new File(list.get(0).getPhotoPath()))                     // 传入要压缩的图片
                                            .putGear(top.zibin.luban.Luban.THIRD_GEAR)
                                            .setCompressListener(new top.zibin.luban.OnCompressListener() { //设置回调
                                                @Override
                                                public void onStart() {
                                                    Log.i("ceshi", "开始压缩");
                                                    progressUtil.showWithMessage("图片压缩中，请稍后...");
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                                    progressUtil.dismiss();
                                                    ImageLoaderUtil.loadImage(MySkillActivity.this, file.getAbsolutePath(), ivContent);
                                                    // Only a successful compression updates imgPath; an
                                                    // error keeps whatever path was stored before,
                                                    // possibly none.
                                                    imgPath = file.getAbsolutePath();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    progressUtil.dismiss();
                                                    Log.i("ceshi", "压缩出现问题");
                                                }
                                            }).launch();    //启动压缩
                                }

                                @Override
                                public void onHanlderFailure(int requestCode, String errorMsg) {
                                    Log.i("ceshi", "照片失败了" + requestCode + "--" + errorMsg);
                                }
                            });
                        } else {
                            // Same compression and storage steps as the album branch, started from
                            // a camera capture.
                            GalleryFinal.openCamera(1, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> list) {
                                    top.zibin.luban.Luban.get(MySkillActivity.this)
                                            .load(new File(list.get(0).getPhotoPath()))                     // 传入要压缩的图片
                                            .putGear(top.zibin.luban.Luban.THIRD_GEAR)
                                            .setCompressListener(new top.zibin.luban.OnCompressListener() { //设置回调
                                                @Override
                                                public void onStart() {
                                                    Log.i("ceshi", "开始压缩");
                                                    progressUtil.showWithMessage("图片压缩中，请稍后...");
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                                    progressUtil.dismiss();
                                                    ImageLoaderUtil.loadImage(MySkillActivity.this, file.getAbsolutePath(), ivContent);
                                                    imgPath = file.getAbsolutePath();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    progressUtil.dismiss();
                                                    Log.i("ceshi", "压缩出现问题");
                                                }
                                            }).launch();    //启动压缩
                                }

                                @Override
                                public void onHanlderFailure(int requestCode, String errorMsg) {
                                    Log.i("ceshi", "照片照相失败了" + requestCode + "--" + errorMsg);
                                }
                            });

                        }
                    }
                }).show();
    }

    /**
     * Reached when the fourth category gained a skill; without a chosen image it stops with a
     * toast and nothing is sent.
     */
    private void uploadImageAndSubmit(final String jcIds, final String jsIds){
        if (TextUtils.isEmpty(imgPath)) {
            Toast.makeText(this, "请上传资质证明", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The progress stays visible across both requests: it is dismissed on upload failure,
            // or left for submitSkills, which shows it only if it is not already showing.
            progressUtil.show();
            OkHttpClientManager.uploadFile("http://www.service-host.example/svc/upload/upload", new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(MySkillActivity.this, "资质证明上传失败", Toast.LENGTH_SHORT).show();
                    progressUtil.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    // Keeps the response between its first character and its last three; a
                    // four-character response gives "" and the failure branch below, and a shorter
                    // one makes substring throw.
                    imgUrl = response.substring(1, response.length() - 3);//获取图片地址
                    if (TextUtils.isEmpty(imgUrl)) {
                        Toast.makeText(MySkillActivity.this, "资质证明上传失败", Toast.LENGTH_SHORT).show();
                        progressUtil.dismiss();
                        return;
                    }
                    // The submit starts only after the upload returns a non-empty address, so the
                    // two requests run one after the other.
                    submitSkills(jcIds, jsIds, imgUrl);
                }
            }, new File(imgPath), "file");
        } catch (Exception e) {
            // Exceptions raised while starting the upload, such as from opening the file, are only
            // printed here.
            e.printStackTrace();
        }
    }

    /**
     * 提交技能
     */
    private void submitSkills(String jcIds, String jsIds, final String imgUrl){
        // When called from the upload callback the indicator is already up, so it is not shown
        // twice.
        if(!progressUtil.isShowing()){
            progressUtil.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        // The member id comes from StaticBean.userConfig, so both this and loadSkills expect that
        // configuration to be set before the screen opens.
        params.put("mId", StaticBean.userConfig.getM_ID());
        params.put("jcId", jcIds);
        params.put("jsId", jsIds);
        LogUtil.log(logTag, "mId: " + StaticBean.userConfig.getM_ID());
        LogUtil.log(logTag, "jcId: " + jcIds);
        LogUtil.log(logTag, "jsId: " + jsIds);
        // A null or empty address is sent as an empty jpSkillImg value, which is what the
        // direct-submit path from collectAndSubmit produces.
        if(!TextUtils.isEmpty(imgUrl)) {
            params.put("jpSkillImg", imgUrl);
            LogUtil.log(logTag, "jpSkillImg: " + imgUrl);
        }else{
            params.put("jpSkillImg", "");
        }
        OkHttpClientManager.requestWithParams("http://www.service-host.example/svc/api/jujia/updatejprovider",
                new OkHttpClientManager.ResultCallback<ResponseBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        progressUtil.dismiss();
                        Toast.makeText(MySkillActivity.this, R.string.common_commit_failed, Toast.LENGTH_SHORT).show();
                        LogUtil.log(logTag, "getMessage: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        progressUtil.dismiss();
                        Log.i(logTag, "=====response=========" + new Gson().toJson(response));
                        // Status 0 counts as success; any other status shows the server's
                        // description as a toast and keeps the screen open.
                        if (response.getMsg().getStatus() == 0) {
                            // Without an image the change is reported as saved; with one, the
                            // skill change is marked pending both in StaticBean and in SpUtil
                            // under master_skill_modify_status before the waiting-for-audit
                            // message is shown.
                            if(TextUtils.isEmpty(imgUrl)){
                                showResultDialog(R.string.my_skill_modify_success);
                            }else{
                                StaticBean.skillModifyStatus = "1";
                                new SpUtil(MySkillActivity.this).putString("master_skill_modify_status", "1");
                                showResultDialog(R.string.my_skill_commite_and_wait_audit);
                            }
                        } else {
                            Toast.makeText(MySkillActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, params);
    }

    /**
     * Seconds left on the result dialog's countdown; reset to 3 by showResultDialog and lowered
     * once per message 1000.
     */
    private int second=3;
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each 1000 message lowers second and either reschedules itself one second later or,
            // at 0, closes the dialog and finishes; starting from 3 it goes 2, 1, 0, so the screen
            // closes about three seconds after the dialog opens.
            switch (msg.what){
                case 1000:
                    second--;
                    if(second==0){
                        // At zero, finish is called only when a dialog exists; otherwise the
                        // countdown just stops.
                        if(timerDialog!=null){
                            timerDialog.dismiss();
                            finish();
                        }
                    }else{
                        if(dialogCloseTime!=null){
                            dialogCloseTime.setText(second+"秒后关闭");
                        }
                        handler.sendEmptyMessageDelayed(1000,1000);
                    }
                    break;
            }
        }
    };

    /**
     * msgId is a string resource chosen by submitSkills for the saved or waiting-for-audit case.
     */
    private void showResultDialog(int msgId){
         second = 3;
        View timerDialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_in_my_skill, null);
        AlertDialog.Builder timerDialogBuilder = new AlertDialog.Builder(this);
        timerDialogBuilder.setView(timerDialogView);
        // Back can dismiss the dialog but a touch outside it cannot; after a back-dismiss the
        // countdown keeps running, so the activity still finishes when it reaches zero.
        timerDialogBuilder.setCancelable(true);
        timerDialog = timerDialogBuilder.create();
        timerDialog.show();
        timerDialog.setCanceledOnTouchOutside(false);
        dialogTvContent = (TextView) timerDialogView.findViewById(R.id.tv_dialog_content);
        dialogCloseTime = (TextView) timerDialogView.findViewById(R.id.tv_dialog_close_time);
        dialogSure = (TextView) timerDialogView.findViewById(R.id.tv_dialog_confirm);
        dialogTvContent.setText(msgId);
        dialogCloseTime.setText(second+"秒后关闭");
        // The confirm button closes at once; onDestroy then removes any countdown message still
        // queued.
        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timerDialog.dismiss();
                finish();
            }
        });
        // Schedules the first tick one second from now through the handler field, which was
        // created on the activity's thread.
        handler.sendEmptyMessageDelayed(1000,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending 1000 messages keeps the countdown from touching the dialog or calling
        // finish after the activity is gone.
        if(handler!=null){
            handler.removeMessages(1000);
        }
    }

    /**
     * 加载技能
     */
    private void loadSkills() {
        // Dismissed in both callbacks; a status other than 0 shows the server's description
        // instead of filling the list.
        progressUtil.show();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        LogUtil.log(logTag, "mId" + StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("http://www.service-host.example/svc/api/servicecentre/mySkills",
                new OkHttpClientManager.ResultCallback<SkillBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(MySkillActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                        progressUtil.dismiss();
                    }

                    @Override
                    public void onSuccess(SkillBean response) {
                        progressUtil.dismiss();
                        if (response.getMsg().getStatus() == 0) {
                            List<SkillBean.BigCategory> jclasslist = response.getData().getJclasslist();
                            // A null or empty category list leaves the labels and grids as the
                            // layout defines them, and a later confirm then only shows the
                            // selection toast.
                            if (jclasslist == null) {
                                return;
                            }
                            if (jclasslist.size() == 0) {
                                return;
                            }
                            // Appends rather than replaces; loadSkills runs only from onCreate, so
                            // the list holds one copy of the response.
                            bigCategories.addAll(jclasslist);
                            bindCategoryViews();
                        } else {
                            DialogUtils.showToast(MySkillActivity.this, "" + response.getMsg().getDesc());
                        }
                    }

                }, params);
    }

    /**
     * Fills at most four slots by position; categories after the fourth are not displayed, though
     * collectAndSubmit still walks them, and a category with no skills gets its name but no
     * adapter.
     */
    private void bindCategoryViews() {
        int size = bigCategories.size();
        if(size>=1) {
            SkillBean.BigCategory category = bigCategories.get(0);
            tv_big_category_name_1.setText(category.getJcName());
            List<SkillBean.SkillDetailBean> listone = category.getListone();
            if(listone!=null && listone.size()>0) {
                skillAdapter1 = new MySkillModifyAdapter(this, listone);
                serviceDetailGv1.setAdapter(skillAdapter1);
            }
        }
        if(size>=2) {
            SkillBean.BigCategory category = bigCategories.get(1);
            tv_big_category_name_2.setText(category.getJcName());
            List<SkillBean.SkillDetailBean> listone = category.getListone();
            if(listone!=null && listone.size()>0) {
                skillAdapter2 = new MySkillModifyAdapter(this, listone);
                serviceDetailGv2.setAdapter(skillAdapter2);
            }
        }
        if(size>=3) {
            SkillBean.BigCategory category = bigCategories.get(2);
            tv_big_category_name_3.setText(category.getJcName());
            List<SkillBean.SkillDetailBean> listone = category.getListone();
            if(listone!=null && listone.size()>0) {
                skillAdapter3 = new MySkillModifyAdapter(this, listone);
                serviceDetailGv3.setAdapter(skillAdapter3);
            }
        }
        if(size>=4) {
            SkillBean.BigCategory category = bigCategories.get(3);
            tv_big_category_name_4.setText(category.getJcName());
            List<SkillBean.SkillDetailBean> listone = category.getListone();
            if(listone!=null && listone.size()>0) {
                skillAdapter4 = new MySkillModifyAdapter(this, listone);
                serviceDetailGv4.setAdapter(skillAdapter4);

                // Only the fourth category's preselected skills are recorded, matching skillIds4,
                // which collectAndSubmit also takes only from index 3.
                for(SkillBean.SkillDetailBean bean: listone){
                    if(bean.isChecked()){
                        checkedSkillIds.add(bean.getJsId());
                    }
                }
            }
        }
    }

    /**
     * For every category with at least one checked skill, its jcId goes once into one list and
     * each checked jsId into the other; for example, a category with skills 11 and 12 checked plus
     * one with none give one jcId and jsIds "11,12".
     */
    private void collectAndSubmit() {
        int num = bigCategories.size();
        StringBuffer sb_jc_ids = new StringBuffer();
        StringBuffer sb_js_ids = new StringBuffer();
        skillIds4.clear();
        for(int i=0; i<num; i++){
            boolean isChecked = false;
            SkillBean.BigCategory category = bigCategories.get(i);
            List<SkillBean.SkillDetailBean> detailBeen = category.getListone();
            // A null skill list counts as zero items, so such a category adds nothing.
            for(int j=0, jNum=detailBeen==null ? 0 : detailBeen.size(); j<jNum; j++){
                SkillBean.SkillDetailBean bean = detailBeen.get(j);
                if(bean.isChecked()){
                    sb_js_ids.append(bean.getJsId());
                    sb_js_ids.append(",");
                    isChecked = true;

                    if(i==3){
                        skillIds4.add(bean.getJsId());
                    }
                }
            }
            if(isChecked) {
                sb_jc_ids.append(category.getJcId());
                sb_jc_ids.append(",");
            }
        }
        String jcIds = getStr(sb_jc_ids);
        String jsIds = getStr(sb_js_ids);
        // Both lists are non-empty whenever any skill is checked, so this branch means no
        // selection and only shows a toast.
        if(TextUtils.isEmpty(jcIds) || TextUtils.isEmpty(jsIds)){
            Toast.makeText(this, "请选择您的技能", Toast.LENGTH_SHORT).show();
        }else{
            // A certificate upload is required only when the fourth category now has a skill that
            // was not checked at load; otherwise the lists go straight to submitSkills with no
            // image.
            if(hasNewSelection(checkedSkillIds, skillIds4)){
                uploadImageAndSubmit(jcIds, jsIds);
            }else{
                submitSkills(jcIds, jsIds, null);
            }
        }
    }

    /**
     * Returns true when b holds an element absent from a: an empty b gives false, and a shorter a
     * gives true without scanning. For example, a=[5,7] with b=[7] gives false, b=[7,9] scans and
     * finds 9 missing for true, and a=[5] with b=[5,9] is true by size. Membership uses contains,
     * so element equals decides.
     */
    public boolean hasNewSelection(List a, List b){
        boolean has = false;
        if(b.size()==0){
            has = false;
        }else{
            if(a.size()<b.size()){
                has = true;
            }else{
                for(Object obj: b){
                    if(!a.contains(obj)){
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }
}
