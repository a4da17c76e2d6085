/*
 * Change-password screen. It checks old, new and repeated password in that order, and only the
 * first failing check is shown as a toast. When all pass, it sends the member id and the old and
 * new passwords, each passed through CodecUtil.encode, shows a progress dialog, and on response
 * status 0 finishes the screen; any other status shows the server's description.
 */
package com.lorrera.master20.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.CodecUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.modifyPwd_edtOldPwd)
    EditText modifyPwdEdtOldPwd;
    @BindView(R.id.modifyPwd_edtPwd1)
    EditText modifyPwdEdtPwd1;
    @BindView(R.id.modifyPwd_edtPwd2)
    EditText modifyPwdEdtPwd2;
    @BindView(R.id.modifyPwd_tvSure)
    TextView modifyPwdTvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Binding has to happen before initTitle, which uses itemTopTv set by the binder.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        itemTopTv.setText("修改密码");
    }

    /**
     * Both ids route here through the generated binder; other ids fall to the empty default case.
     */
    @OnClick({R.id.itemTop_ivBack, R.id.modifyPwd_tvSure})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.modifyPwd_tvSure:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    private void submitNewPassword() {
        // Trimming means whitespace-only input counts as empty and leading or trailing spaces
        // never reach the server.
        final String oldPwd = modifyPwdEdtOldPwd.getText().toString().trim();
        final String newPwd = modifyPwdEdtPwd1.getText().toString().trim();
        String confirmPwd = modifyPwdEdtPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is dismissed in both callbacks, so every completed request closes it.
            DialogUtils.showProgress(this, "密码更改中,请稍后...");
            Map<String, String> params = new HashMap<>();
            // StaticBean.userConfig must already be set when this screen is used.
            params.put("mId", StaticBean.userConfig.getM_ID());
            params.put("password", CodecUtil.encode(oldPwd.getBytes()));
            // The confirmation field is only compared locally; the request carries the new
            // password under "againpassword".
            params.put("againpassword", CodecUtil.encode(newPwd.getBytes()));
            OkHttpClientManager.requestWithParams("https://www.service-host.example/ggw//api/members/members/newmodifyPasd", new OkHttpClientManager.ResultCallback<ResponseBean>() {
                @Override
                public void onError(Request request, Exception exception) {
                    DialogUtils.dismiss();
                    DialogUtils.showToast(ModifyPwdActivity.this, "网络链接异常");
                }

                @Override
                public void onSuccess(ResponseBean response) {
                    DialogUtils.dismiss();
                    // Status 0 means success; on any other status the screen stays open so the
                    // user can correct the input.
                    if (response.getMsg().getStatus() == 0) {
                        DialogUtils.showToast(ModifyPwdActivity.this, "修改成功");
                        finish();
                    } else {
                        DialogUtils.showToast(ModifyPwdActivity.this, response.getMsg().getDesc());
                    }

                }
            }, params);
        }
    }
}
