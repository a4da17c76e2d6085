/*
 * Shows one service task handed over by the launching screen and lets the worker give it up.
 * onCreate binds the views. loadIntentData then reads the task and page extras, bindServiceInfo
 * fills the text views from the task, and loadPublisherInfo asks the server for the publisher's
 * name and phone. Both network calls show the ProgressUtil spinner and dismiss it in every
 * callback branch. The give-up button appears only for tasks with schedule 2; confirming in the
 * dialog posts the give-up request, and on status 0 the activity returns RESULT_OK and finishes.
 */
package com.lorrera.master20.ui.activity.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.Joffer;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.DateFormatUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity {

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.service_type)
    TextView serviceType;
    @BindView(R.id.service_info)
    TextView serviceInfo;
    @BindView(R.id.service_sex)
    TextView serviceSex;
    @BindView(R.id.service_location)
    TextView serviceLocation;
    @BindView(R.id.service_address)
    TextView serviceAddress;
    @BindView(R.id.service_price)
    TextView servicePrice;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.service_publish_time)
    TextView servicePublishTime;
    @BindView(R.id.service_receiving_time)
    TextView service_receiving_time;
    @BindView(R.id.publish_name)
    TextView publishName;
    @BindView(R.id.publish_phone)
    TextView publishPhone;
    @BindView(R.id.service_ex)
    TextView serviceEx;
    private String logTag = TaskDetailActivity.class.getSimpleName() + "_";
    /**
     * Used as the prefix for every label, as the text of several toasts and as the request
     * parameter keys, so changing it changes all of these at once.
     */
    private String placeholder = "";
    /**
     * Set from the intent in loadIntentData; bindServiceInfo, loadPublisherInfo and giveUpTask all
     * dereference it, so it must be set before any of them runs.
     */
    private ListBean task;
    private String page = null;
    private Context context;
    private ProgressUtil progress;
    @BindView(R.id.tv_task_info_giveup)
    TextView tv_giveup;
    /**
     * Kept as a field so the dialog's button listeners, created after it, can dismiss it; each
     * showGiveUpDialog call replaces it.
     */
    private AlertDialog dialog;

    /**
     * Must run after ButterKnife.bind because it writes to bound views; the data extra must hold a
     * ListBean or the cast throws ClassCastException.
     */
    private void loadIntentData() {
        itemTopTv.setText(placeholder);
        task = (ListBean) getIntent().getSerializableExtra("data");
        page = getIntent().getStringExtra("page");
        // Only schedule value 2 shows the give-up button; any other value hides it with GONE, so
        // it takes no layout space.
        tv_giveup.setVisibility(task.getJO_SCHEDULE()==2?View.VISIBLE:View.GONE);
    }

    /**
     * Runs asynchronously after the local fields are filled; its callbacks set only publishName
     * and publishPhone, so the rest of the screen is already visible while the request runs.
     */
    private void loadPublisherInfo() {
        progress.show();
        Map<String, String> params = new HashMap<>();
        params.put(placeholder, task.getJO_ID());
        // Requires StaticBean.userConfig to be loaded already; unlike giveUpTask, this path does
        // not reload it from SpUtil.
        params.put(placeholder, StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("https://www.homeservice.example/app/api/servicecentre/taskdetails", new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception e) {
                progress.dismiss();
                Toast.makeText(TaskDetailActivity.this, placeholder, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean rootBean) {
                progress.dismiss();
                // Status 0 counts as success; any other status shows the server's description
                // instead of updating the views.
                if (rootBean.getMsg().getStatus() == 0) {
                    Joffer joffer = rootBean.getData().getJoffer();
                    publishName.setText("\u53d1\u5e03\u8005\u59d3\u540d \uff1a" + joffer.joLinkMan);
                    // The phone goes through TaskHistoryActivity.maskString before display, as the
                    // service address does.
                    publishPhone.setText(placeholder + TaskHistoryActivity.maskString(joffer.joLinkManPhone));
                } else {
                    Toast.makeText(context, rootBean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * Fills every service field from the task and the intent's service extra; nothing here touches
     * the network.
     */
    private void bindServiceInfo() {
        serviceType.setText(placeholder + task.getJC_NAME());
        serviceInfo.setText(placeholder + getIntent().getStringExtra("service"));
        // Only the strings 1, 2 and 3 set the sex label; any other value leaves serviceSex with
        // its layout text.
        switch (task.getJO_SEX()) {
            case "1":
                serviceSex.setText(placeholder);
                break;
            case "2":
                serviceSex.setText(placeholder);
                break;
            case "3":
                serviceSex.setText(placeholder);
                break;
        }
        // The domain is stored with | separators, and each one is shown as two spaces, so A|B
        // becomes A  B.
        serviceLocation.setText(placeholder + task.getJO_DOMAIN().replace("|", "  "));
        // JO_DATE and JO_CREATE_TIME are numeric strings parsed to long timestamps; a non-numeric
        // value throws NumberFormatException here.
        serviceTime.setText(placeholder + DateFormatUtil.formatDayLabel(Long.parseLong(task.getJO_DATE())));
        servicePublishTime.setText(placeholder + DateFormatUtil.formatRelativeTime(Long.parseLong(task.getJO_CREATE_TIME())));
        // The receiving time is optional: an empty or null JO_CREATETIME shows only the
        // placeholder instead of being parsed.
        service_receiving_time.setText(TextUtils.isEmpty(task.getJO_CREATETIME()) ? placeholder : placeholder + DateFormatUtil.formatRelativeTime(Long.parseLong(task.getJO_CREATETIME())));
        serviceEx.setText(placeholder + task.getJO_INFO());
        serviceAddress.setText(placeholder + TaskHistoryActivity.maskString(task.getJO_MESSAGE_3()));
        double price = task.getJO_PRICE();
        // A price of zero or below gets the fixed label instead of a number; a positive price is
        // truncated toward zero by the int cast, so 99.9 is shown as 99.
        if (price <= 0) {
            servicePrice.setText("\u670d\u52a1\u4ef7\u683c\uff1a\u9762\u8bae");
        } else {
            servicePrice.setText(placeholder + (int) price + placeholder);
        }
    }

    /**
     * Sends the give-up request for this task on behalf of the current user; it is reached only
     * from the dialog's confirm button.
     */
    private void giveUpTask() {
        progress.show();
        final Map<String, String> params = new HashMap<>();
        // A missing in-memory user is reloaded once from SpUtil storage; if it is still null, the
        // spinner is dismissed and no request is sent.
        if (StaticBean.userConfig == null) StaticBean.userConfig = new SpUtil(context).getUserInfo();
        if (StaticBean.userConfig == null) {
            progress.dismiss();
            com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(context, placeholder);
            return;
        }
        params.put(placeholder, StaticBean.userConfig.getM_ID());
        params.put(placeholder, task.getJO_ID());
        OkHttpClientManager.requestWithParams("https://www.homeservice.example/app/api/servicecentre/giveupreceiving",
                new OkHttpClientManager.ResultCallback<RootBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progress.dismiss();
                        Toast.makeText(TaskDetailActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(RootBean rootBean) {
                        progress.dismiss();
                        if (rootBean.getMsg().getStatus() == 0) {
                            Toast.makeText(TaskDetailActivity.this, placeholder, Toast.LENGTH_LONG).show();
                            // RESULT_OK tells the screen that started this one that the task was
                            // given up, before this activity closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(TaskDetailActivity.this, rootBean.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, params);
    }

    private void showGiveUpDialog() {
        // Inflated with a null parent because AlertDialog supplies its own container through
        // setView.
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_no_order, null);
        TextView cancel = (TextView) view.findViewById(R.id.item_orderAbandonCancel);
        TextView sure = (TextView) view.findViewById(R.id.item_orderAbandonSure);
        ImageView close = (ImageView) view.findViewById(R.id.item_order_close);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        // The listeners can be attached after show because clicks are only delivered later, on the
        // main thread.
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only starts the request; this listener does not dismiss the dialog.
                giveUpTask();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击关闭，效果同取消
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_info);
        // bind must follow setContentView so that the layout's views exist, and must come before
        // the load methods, which write to the bound fields.
        ButterKnife.bind(this);
        context = this;
        // progress must exist before loadPublisherInfo shows it.
        progress = new ProgressUtil(this);
        loadIntentData();
        bindServiceInfo();
        loadPublisherInfo();
    }

    @OnClick({R.id.itemTop_ivBack, R.id.publish_phone, R.id.tv_task_info_giveup})
    public void onViewClicked(View view) {
        // Clicks arrive through the generated ViewBinder's listeners, and each case id matches one
        // listed in @OnClick.
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.publish_phone:
                break;
            case R.id.tv_task_info_giveup:
                showGiveUpDialog();
                break;
        }
    }
}
