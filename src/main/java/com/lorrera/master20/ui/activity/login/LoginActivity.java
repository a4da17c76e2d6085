/*
 * Runs the login screen as a chain of network requests. A login click validates phone and
 * password, then posts them to the login endpoint with the password passed through CodecUtil. On
 * success the member info is stored in SpUtil and StaticBean.userConfig, then the member's master
 * registration is checked. That result leads to registration, an audit-failed dialog with a
 * re-register option, a waiting message, or loading the master profile. The profile is copied into
 * StaticBean fields and persisted with a single SpUtil putAll before MainActivity opens.
 */
package com.lorrera.master20.ui.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.DataBean;
import com.lorrera.master20.bean.Jprovider;
import com.lorrera.master20.bean.MemberInfo;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.ui.activity.MainActivity;
import com.lorrera.master20.ui.activity.ShowMessageActivity;
import com.lorrera.master20.utils.CodecUtil;
import com.lorrera.master20.utils.CommonUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.SpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_edtPhoneNum)
    EditText loginEdtPhoneNum;
    @BindView(R.id.login_edtPwd)
    EditText loginEdtPwd;
    @BindView(R.id.login_btnLogin)
    Button loginBtnLogin;
    @BindView(R.id.login_forgetPwd)
    TextView loginForgetPwd;
    @BindView(R.id.login_tvRegist)
    TextView loginTvRegist;
    /**
     * Set only after the login response reports success, from the phone field at that moment; it
     * is later sent as "jpPhoneNum" when the user is routed to registration.
     */
    private String phoneNum;
    /**
     * Created in onCreate and written to from several response callbacks, so no request may start
     * before onCreate has run.
     */
    private SpUtil spUtil;
    private String logTag = LoginActivity.class.getSimpleName();
    /**
     * Rebuilt in checkMasterRegistration by joining every jcId with no separator, so ["3","12"]
     * becomes "312". loadMasterInfo then copies it into StaticBean.jcIdList.
     */
    private String jcIds = "";

    /**
     * Checks run in this order: empty phone, empty password, then CommonUtil.isPhoneNumber. Each
     * failure shows a toast and stops, and login runs only when all three pass.
     */
    private void validateInput() {
        if (loginEdtPhoneNum.getText().toString().equals("")) {
            Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (loginEdtPwd.getText().toString().equals("")) {
            Toast.makeText(LoginActivity.this, "", Toast.LENGTH_SHORT).show();
        } else {
            if (CommonUtil.isPhoneNumber(loginEdtPhoneNum.getText().toString())) {
                login();
            } else {
                Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Repeats its own checks independently of validateInput, including that the phone has exactly
     * 11 characters. Any failure returns before the progress indicator appears, so no dismiss is
     * needed on those paths.
     */
    private void login() {
        String phone = loginEdtPhoneNum.getText().toString();
        String password = loginEdtPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            com.lljjcoder.citylist.Toast.ToastUtils.showLongToast(this, "请输入手机号码");
            return;
        }
        if (phone.length() != 11) {
            com.lljjcoder.citylist.Toast.ToastUtils.showLongToast(this, "手机号码有误，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            com.lljjcoder.citylist.Toast.ToastUtils.showLongToast(this, "");
            return;
        }
        CommonUtil.showProgress(this, "登录中,请稍后...");
        Map<String, String> params = new HashMap<>();
        params.put("telphone", phone);
        // Only CodecUtil's encoding of the password's bytes, taken in the platform default
        // charset, goes into params; the raw string does not.
        params.put("password", CodecUtil.encode(password.getBytes()));
        OkHttpClientManager.requestWithParams("https://www.homeservice.example/app/api/members/members/newlanding",
                new OkHttpClientManager.ResultCallback<RootBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonUtil.dismissProgress();
                        Toast.makeText(LoginActivity.this, "", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(RootBean object) {
                        Log.i("tag", "======login===response===" + new Gson().toJson(object));
                        // A status of 0 counts as success. Any other status shows the server's
                        // desc and dismisses the progress indicator, ending the chain here.
                        if (object.getMsg().getStatus() == 0) {
                            phoneNum = loginEdtPhoneNum.getText().toString();
                            MemberInfo memberInfo = object.getData().getMemberInfo();
                            // A success status without member info is handled as a failure.
                            // Progress is dismissed here because no further request follows to
                            // dismiss it.
                            if (memberInfo == null) {
                                CommonUtil.dismissProgress();
                                com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(LoginActivity.this, "");
                                return;
                            }
                            // userConfig must be set before checkMasterRegistration runs, because
                            // that method builds its URL from StaticBean.userConfig.getM_ID(); a
                            // null userConfig would throw there.
                            spUtil.putString("user_info_json", new Gson().toJson(memberInfo));
                            StaticBean.userConfig = memberInfo;
                            checkMasterRegistration();
                        } else {
                            Toast.makeText(LoginActivity.this, object.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                            CommonUtil.dismissProgress();
                        }
                    }
                }, params);
    }

    /**
     * The member id is appended to the query string as is. The result is routed by jprovider: no
     * record, jpMessage1 "0", jpMessage1 "1", or any other value.
     */
    private void checkMasterRegistration() {
        OkHttpClientManager.requestUrl("https://www.homeservice.example/app/api/jujia/masterRegistration?mId=" + StaticBean.userConfig.getM_ID(),
                new OkHttpClientManager.ResultCallback<RootBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonUtil.dismissProgress();
                        Toast.makeText(LoginActivity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(RootBean object) {
                        // This closes the progress shown in login, whatever the outcome;
                        // loadMasterInfo, which may follow, shows no indicator of its own.
                        CommonUtil.dismissProgress();
                        LogUtil.log(logTag, "" + new Gson().toJson(object.getData().getJprovider()));
                        // A missing provider record means the account has not registered as a
                        // master. The user goes to RegistFirstActivity with haveAccent "have" and
                        // the login phone, and this screen is finished.
                        if (object.getData().getJprovider() == null) {
                            Toast.makeText(LoginActivity.this, "", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(LoginActivity.this, RegistFirstActivity.class);
                            intent.putExtra("haveAccent", "have");
                            intent.putExtra("jpPhoneNum", "" + phoneNum);
                            startActivity(intent);
                            finish();
                        } else if (object.getData().getJprovider().getJpMessage1().equals("0")) {
                            showAuditFailedDialog();
                        } else if (object.getData().getJprovider().getJpMessage1().equals("1")) {
                            startActivity(new Intent(LoginActivity.this, ShowMessageActivity.class).putExtra("message", "恭喜您\n您的师傅权限正在审核中\n请您先退出软件等待审核\n"));
                            finish();
                        } else {
                            // Any other jpMessage1 value counts as approved. jcIds is reset before
                            // the join, so a repeat login does not append to an earlier result.
                            List<String> jcIdList = object.getData().getJcIdList();
                            jcIds = "";
                            for (int i = 0; i < jcIdList.size(); i++) {
                                jcIds += jcIdList.get(i);
                            }
                            // The approval flag is stored before the profile request, so it stays
                            // set even if loadMasterInfo later fails.
                            spUtil.putBoolean("master_state_ok", true);
                            loadMasterInfo();
                        }
                    }
                });
    }

    //审核失败处理
    private void showAuditFailedDialog() {
        // The dialog cannot be cancelled, so only its buttons close it. The negative button just
        // dismisses, leaving the user on the login screen; the positive one starts reRegister.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setTitle(R.string.audit_conclusion_failed)
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reRegister();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        // The buttons are recoloured only after show, because an AlertDialog creates its buttons
        // during show and getButton returns null before then.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.common_text_black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.common_text_gray));
    }

    /**
     * The member id comes from a fresh SpUtil's getUserInfo rather than StaticBean. On success the
     * user is sent to registration exactly as on the no-provider path. On error only a toast is
     * shown, and the user stays on the login screen.
     */
    private void reRegister() {
        CommonUtil.showProgress(this, "清空你的历史注册信息中，请稍后");
        Map<String, String> params = new HashMap<>();
        params.put("", String.valueOf(new SpUtil(this).getUserInfo().getM_ID()));
        OkHttpClientManager.requestWithParams("https://www.homeservice.example/app/api/jujia/remasterRegistration", new OkHttpClientManager.ResultCallback<ResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtil.dismissProgress();
                Toast.makeText(LoginActivity.this, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean object) {
                CommonUtil.dismissProgress();
                Intent intent = new Intent(LoginActivity.this, RegistFirstActivity.class);
                intent.putExtra("haveAccent", "have");
                intent.putExtra("jpPhoneNum", "" + phoneNum);
                startActivity(intent);
                finish();
            }
        }, params);
    }

    /**
     * Called only from the approved branch, after jcIds has been filled. It posts the member id
     * and, on success, fills StaticBean and SpUtil from the response.
     */
    private void loadMasterInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams(
                "https://www.homeservice.example/app/api/servicecentre/myinfo",
                new OkHttpClientManager.ResultCallback<RootBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        CommonUtil.dismissProgress();
                        Log.i("tag", "getusermasterinfo" + e.getMessage());
                        Toast.makeText(LoginActivity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(RootBean object) {
                        Log.i("tag", "tag" + new Gson().toJson(object));
                        CommonUtil.dismissProgress();
                        // Without a provider record nothing is stored, and the user stays on the
                        // login screen after a toast.
                        if (object.getData().getJprovider() == null) {
                            com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(LoginActivity.this, "");
                            return;
                        }
                        DataBean dataBean = object.getData();
                        Jprovider jprovider = dataBean.getJprovider();
                        StaticBean.masterId = jprovider.getJpId();
                        StaticBean.masterName = jprovider.getJpName();
                        StaticBean.jpCity = jprovider.getJpCity();
                        StaticBean.jpStarScore = jprovider.getJpStarScore();
                        StaticBean.cashPay = jprovider.getJpMessage3();
                        StaticBean.skillModifyStatus = jprovider.getJpMessage4();
                        StaticBean.jcIdList = jcIds;
                        StaticBean.serviceId = dataBean.getJcId();
                        StaticBean.count = dataBean.getCount();
                        StaticBean.jwallet = dataBean.getIncome();
                        // The head picture is formed by joining the upload prefix returned in data
                        // with the provider's image path, e.g. "p/" + "a.jpg" gives "p/a.jpg".
                        StaticBean.headPic = dataBean.getUploadImg() + object.getData().getJprovider().getJpHeadImg();
                        StaticBean.yue = dataBean.getJwallet();
                        // Each key mirrors a StaticBean field set just above, so the map must be
                        // built after those assignments. putAll writes all the values together.
                        Map<String, String> pre_master_data = new HashMap<>();
                        pre_master_data.put("master_id", StaticBean.masterId);
                        pre_master_data.put("master_name", StaticBean.masterName);
                        pre_master_data.put("master_jp_city", StaticBean.jpCity);
                        pre_master_data.put("master_jc_ids", StaticBean.jcIdList);
                        pre_master_data.put("master_service_id", StaticBean.serviceId);
                        pre_master_data.put("master_count", StaticBean.count);
                        pre_master_data.put("master_wallet", StaticBean.jwallet);
                        pre_master_data.put("master_cash_pay", StaticBean.cashPay);
                        pre_master_data.put("master_skill_modify_status", StaticBean.skillModifyStatus);
                        pre_master_data.put("master_head_pic", StaticBean.headPic);
                        pre_master_data.put("master_yu_e", StaticBean.yue);
                        pre_master_data.put("master_star", StaticBean.jpStarScore);
                        spUtil.putAll(pre_master_data);

                        // MainActivity opens only once the profile is in both StaticBean and
                        // SpUtil. Finishing login removes it from the back stack.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                }, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the generated binder looks each view up in
        // the inflated layout and throws for any view that is missing.
        ButterKnife.bind(this);
        spUtil = new SpUtil(this);
    }

    /**
     * Forgot-password and register open new screens without finishing this one, so Back returns
     * here. Register passes haveAccent "noHave", while the post-login paths pass "have".
     */
    @OnClick({R.id.login_btnLogin, R.id.login_forgetPwd, R.id.login_tvRegist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btnLogin:
                validateInput();
                break;
            case R.id.login_forgetPwd:
                startActivity(new Intent(LoginActivity.this, FindPwdActivity.class));
                break;
            case R.id.login_tvRegist:
                startActivity(new Intent(this, RegistFirstActivity.class).putExtra("haveAccent", "noHave"));
                break;
        }
    }
}
