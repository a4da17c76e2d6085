/*
 * Shows the review state of the master's skill qualification and lets the user go back to edit it.
 * onCreate reads the shared StaticBean.skillModifyStatus: "1" shows the pending text and hides the
 * resubmit button. Any other value shows the failure text, reveals the button and fires
 * requestResubmit at once. A status 0 reply sets modifySuccess and writes "0" to both StaticBean
 * and SpUtil, and the button opens MySkillActivity only when that flag is true.
 */
package com.lorrera.master20.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.api.MasterApi;
import com.lorrera.master20.bean.MessageBean;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.SpUtil;

import java.util.Map;

public class MySkillReviewActivity extends BaseActivity {
    @BindView(R.id.itemTop_tv)
    TextView tv_top_title;
    @BindView(R.id.itemTop_ivBack)
    ImageView iv_back;
    @BindView(R.id.btn_submit_again)
    Button btn_submit_again;
    @BindView(R.id.tv_skill_hint)
    TextView tv_skill_hint;

    private String logTag = "MySkillReviewActivity";
    /**
     * Set only by a successful resubmit reply; until that reply arrives, a click on the submit
     * button shows the error toast instead of navigating.
     */
    private boolean modifySuccess = false;

    private void setClickListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_submit_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新验证资质
                if (modifySuccess) {
                    startActivity(new Intent(MySkillReviewActivity.this, MySkillActivity.class));
                    // Finishing right after startActivity removes this screen from the back stack,
                    // so going back from MySkillActivity does not return here.
                    finish();
                } else {
                    Toast.makeText(MySkillReviewActivity.this, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 重新提交资质 请求
     */
    private void requestResubmit() {
        // The parameters are built from the master id in StaticBean.userConfig, so that config
        // must be loaded before this screen opens.
        Map<String, String> params = MasterApi.getMasterInformationParams(StaticBean.userConfig.getM_ID());
        String url = "https://www.master-service.example/app/api/jujia/remasterSpecialSikll";
        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<ResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(MySkillReviewActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean response) {
                MessageBean msg = response.getMsg();
                // A reply with no message object is handled the same way as a server error, and
                // modifySuccess stays false.
                if (msg == null) {
                    Toast.makeText(MySkillReviewActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 0 is the only success case. The "0" stored here differs from the "1" that
                // onCreate checks, so the next visit takes the failure branch again and not the
                // pending one.
                if (msg.getStatus() == 0) {
                    modifySuccess = true;
                    // The status is written both to the in-memory StaticBean and to SpUtil
                    // storage, so the value can be read again from storage later.
                    StaticBean.skillModifyStatus = "0";
                    new SpUtil(MySkillReviewActivity.this).putString("master_skill_modify_status", "0");
                } else {
                    Toast.makeText(MySkillReviewActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill_review);
        ButterKnife.bind(this);
        tv_top_title.setText("技能审核");
        // 判断审核状态
        if (StaticBean.skillModifyStatus.equals("1")) {
            tv_skill_hint.setText("审核中，请耐心等待");
            btn_submit_again.setVisibility(View.GONE);
        } else {
            tv_skill_hint.setText("审核失败");
            btn_submit_again.setVisibility(View.VISIBLE);
            requestResubmit();
        }
        // Listeners are attached after the branch, so the submit button is wired even while it is
        // hidden.
        setClickListeners();
    }
}
