/*
 * Loads the signed-in user's account summary from the server, stores it in StaticBean's static
 * fields and renders those fields into the header and summary texts. onCreate binds the views,
 * creates the progress dialog and starts the first load. One click handler maps each tappable view
 * id to the next screen. The order and cash screens are started for a result, and a RESULT_OK
 * return reloads from the server. The info screen also returns a result, but that only re-renders
 * from StaticBean. The deposit entry branches on StaticBean.cashPay, and for "2" it fetches the
 * status again before choosing a screen.
 */
package com.lorrera.master20.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.my.AddAlipayActivity;
import com.lorrera.master20.ui.activity.my.CashMoneyActivity;
import com.lorrera.master20.ui.activity.my.CustomerCenterActivity;
import com.lorrera.master20.ui.activity.my.MarginPayActivity;
import com.lorrera.master20.ui.activity.my.MarginReturnActivity;
import com.lorrera.master20.ui.activity.my.MyBalanceActivity;
import com.lorrera.master20.ui.activity.my.MyIncomeActivity;
import com.lorrera.master20.ui.activity.my.MyInfoActivity;
import com.lorrera.master20.ui.activity.my.MyOrderActivity;
import com.lorrera.master20.ui.activity.my.QrCodeAcrtivity;
import com.lorrera.master20.utils.ImageLoaderUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class MyActivity extends BaseActivity {
    @BindView(R.id.mine_userName)
    TextView mineUserName;

    /**
     * Set in onCreate to the most recently created instance; static, so it outlives the activity
     * that set it.
     */
    static Activity instance;
    /**
     * Only needs to differ from infoRequestCode, because onActivityResult switches on the two
     * codes to decide between reloading and re-rendering.
     */
    private final int orderRequestCode = 3476;
    private final int infoRequestCode = 3477;

    @OnClick({R.id.rl_my_info, R.id.mine_orderCenter, R.id.user_relaLayoutDeposit, R.id.user_relaLayoutCash
            , R.id.user_relaLayoutServiceCenter, R.id.user_relaLayoutAppNum, R.id.user_relaLayoutSet,
            R.id.common_iv_back,
            R.id.user_relaLayoutAddAlipay, R.id.tv_my_balance, R.id.tv_my_income})
    public void onViewClicked(View view) {
        // Starts empty; every case that reaches the shared startActivity below replaces it, and
        // default returns before it is used.
        Intent intent = new Intent();
        // Cases either break to the shared startActivity at the end or start their own screen and
        // return, which is needed for the ones started for a result.
        switch (view.getId()) {
            //我的收入
            case R.id.tv_my_income: {
                intent = new Intent(this, MyIncomeActivity.class);
            }
            break;

            case R.id.tv_my_balance: {
                intent = new Intent(this, MyBalanceActivity.class);
            }
            break;
            case R.id.common_iv_back:
                finish();
                return;

            // Started with infoRequestCode, so a RESULT_OK return only re-renders from StaticBean
            // and makes no network call.
            case R.id.rl_my_info: {
                intent = new Intent(this, MyInfoActivity.class);
                startActivityForResult(intent, infoRequestCode);
            }
            return;
            // Started with orderRequestCode, so a RESULT_OK return triggers a full reload through
            // loadMyInfo.
            case R.id.mine_orderCenter: {
                intent = new Intent(this, MyOrderActivity.class);
                startActivityForResult(intent, orderRequestCode);
            }
            return;
            //保证金
            case R.id.user_relaLayoutDeposit:
                // Three separate checks on the value last loaded into StaticBean.cashPay; at most
                // one can match, and any value other than "0", "1" or "2" starts nothing.
                if (StaticBean.cashPay.equals("1")) {
                    // 退保证金
                    startActivity(new Intent(MyActivity.this, MarginReturnActivity.class));
                }
                if (StaticBean.cashPay.equals("0")) {
                    // 交保证金
                    startActivity(new Intent(MyActivity.this, MarginPayActivity.class));
                }
                // "2" defers the choice to navigateToMargin, which fetches the status first and
                // opens a screen only when the response arrives.
                if (StaticBean.cashPay.equals("2")) {
                    // 重新获取保证金状态后再跳转
                    navigateToMargin();
                    return;
                }
                return;

            //可提现金额
            case R.id.user_relaLayoutCash:
                // Shares orderRequestCode with the order screen, so a RESULT_OK return from the
                // cash screen also reloads the account info.
                intent = new Intent(this, CashMoneyActivity.class);
                startActivityForResult(intent, orderRequestCode);
                return;
            //客服中心
            case R.id.user_relaLayoutServiceCenter:
                intent = new Intent(this, CustomerCenterActivity.class);
                break;

            //申请编号
            case R.id.user_relaLayoutAppNum:
                intent = new Intent(this, QrCodeAcrtivity.class);
                break;
            //设置
            case R.id.user_relaLayoutSet:
                intent = new Intent(this, SettingActivity.class);
                break;
            //绑定支付宝
            case R.id.user_relaLayoutAddAlipay:
                intent = new Intent(this, AddAlipayActivity.class);
                break;
            default:
                return;
        }
        // Reached only by the cases that break: income, balance, service centre, app number,
        // settings and Alipay.
        startActivity(intent);
    }

    private ProgressUtil progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // Must follow setContentView so the views exist to be found, and precede loadMyInfo
        // because updateViews writes to the bound fields.
        ButterKnife.bind(this);
        instance = this;
        // Created before loadMyInfo, which shows it immediately.
        progress = new ProgressUtil(this);
        loadMyInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns and request codes other than the two known ones leave the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case orderRequestCode:
                    loadMyInfo();
                    break;
                case infoRequestCode:
                    updateViews();
                    break;

            }
        }
    }

    @BindView(R.id.iv_my_head)
    ImageView mineIvHeadPic;

    @BindView(R.id.mine_orderCenter)
    TextView mineOrderCenter;
    @BindView(R.id.user_relaLayoutDeposit)
    RelativeLayout userRelaLayoutDeposit;
    @BindView(R.id.user_relaLayoutCash)
    RelativeLayout userRelaLayoutCash;
    @BindView(R.id.user_relaLayoutServiceCenter)
    RelativeLayout userRelaLayoutServiceCenter;
    @BindView(R.id.user_relaLayoutAppNum)
    RelativeLayout userRelaLayoutAppNum;
    @BindView(R.id.user_relaLayoutSet)
    RelativeLayout userRelaLayoutSet;
    @BindView(R.id.common_iv_back)
    ImageView common_iv_back;
    @BindView(R.id.user_tvMoney)
    TextView userTvMoney;
    @BindView(R.id.user_tvMark)
    TextView userTvMark;
    @BindView(R.id.userInfo_orderCenter)
    RelativeLayout userInfoOrderCenter;
    @BindView(R.id.user_relaLayoutUpdata)
    RelativeLayout userRelaLayoutUpdata;
    @BindView(R.id.user_relaLayoutAddAlipay)
    RelativeLayout userRelaLayoutAddAlipay;
    @BindView(R.id.tv_my_balance)
    TextView tv_my_balance;
    @BindView(R.id.tv_all_order_num)
    TextView tv_all_order_num;
    @BindView(R.id.tv_all_income)
    TextView tv_all_income;

    /**
     * Posts the stored user id and, on success, copies the response into StaticBean before
     * rendering. The progress dialog is dismissed on both the error path and the success path.
     */
    private void loadMyInfo() {
        progress.show();
        String url = "http://www.master-service.example/app/api/servicecentre/myinfo";
        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Toast.makeText(MyActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }

            @Override
            public void onSuccess(RootBean root) {
                progress.dismiss();
                DataBean dataBean = root.getData();
                Jprovider jprovider = dataBean.getJprovider();
                // Logs the whole response, serialized back to JSON with Gson.
                LogUtil.log("xxxxxx", "=====获取师傅信息========"+new Gson().toJson(root));
                StaticBean.serviceId = dataBean.getJcId();
                StaticBean.count = dataBean.getCount();
                // StaticBean.jwallet takes the response's income and StaticBean.yue takes its
                // wallet value; updateViews shows yue as the balance and jwallet as the total
                // income.
                StaticBean.jwallet = dataBean.getIncome();
                StaticBean.yue = dataBean.getJwallet();
                // The picture URL is the upload base joined to the provider's image path; for
                // example, a base "a/" and path "b.png" give "a/b.png".
                StaticBean.headPic = dataBean.getUploadImg() + jprovider.getJpHeadImg();
                // This string selects the deposit screen in onViewClicked: "0" opens the pay
                // screen, "1" the return screen, and "2" triggers a re-fetch.
                StaticBean.cashPay = jprovider.getJpMessage3();//是否交保证金
                StaticBean.skillModifyStatus = jprovider.getJpMessage4();
                StaticBean.jpStarScore = jprovider.getJpStarScore();
                StaticBean.masterName = jprovider.getJpName();
                StaticBean.jpCity = jprovider.getJpCity();
                // Runs only after every StaticBean field has been assigned, since it reads them
                // all.
                updateViews();
            }
        }, params);
    }

    /**
     * Reads only StaticBean, so it can re-render after the info screen returns without a network
     * call.
     */
    private void updateViews() {
        String mineHeadPicUrl = StaticBean.headPic;
        // An empty URL skips loading and leaves whatever image the view already shows.
        if (!mineHeadPicUrl.equals("")) {
            ImageLoaderUtil.loadImage(this, mineHeadPicUrl, mineIvHeadPic);
        }

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        mineUserName.setText(StaticBean.masterName + "");
        userTvMoney.setText("余额：" + StaticBean.yue + "元");
        tv_all_order_num.setText("总接单：" + StaticBean.count);
        tv_all_income.setText("总收入：" + StaticBean.jwallet + "元");
        // For example, "4.5" is shown as a rating, while null, an empty string, "0" or "0.0" all
        // show the no-rating text.
        if (TextUtils.isEmpty(StaticBean.jpStarScore) ||
                StaticBean.jpStarScore.equals("0.0")
                || StaticBean.jpStarScore.equals("0")) {
            userTvMark.setText("评分：暂无");
        } else {
            userTvMark.setText("评分：" + StaticBean.jpStarScore);
        }
    }


    /**
     * Requests the same endpoint as loadMyInfo but uses only the deposit status. It saves the
     * status in StaticBean and under "master_cash_pay" through SpUtil, then opens a screen.
     */
    private void navigateToMargin() {
        progress.show();
        String url = "http://www.master-service.example/app/api/servicecentre/myinfo";
        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                progress.dismiss();
                Toast.makeText(MyActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean rootBean) {
                progress.dismiss();
                StaticBean.cashPay = rootBean.getData().getJprovider().getJpMessage3();
                new SpUtil(MyActivity.this).putString("master_cash_pay", StaticBean.cashPay);

                // Here any value other than "0", including "2" again, opens the return screen,
                // unlike the three-way check in onViewClicked.
                if (StaticBean.cashPay.equals("0")) {
                    startActivity(new Intent(MyActivity.this, MarginPayActivity.class));
                } else {
                    startActivity(new Intent(MyActivity.this, MarginReturnActivity.class));
                }


            }
        }, params);
    }
}
