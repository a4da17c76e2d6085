/*
 * Shows a pull-to-refresh, paged list of service tasks for the saved city and lets the worker
 * accept or give up a task through two dialog flows. A list item opens a freshly inflated order
 * dialog (TYPE_FIRST). A push broadcast handled by NotificationReceiver fills the single receiving
 * dialog built in initReceivingDialog (TYPE_SECOND) and starts a countdown that closes it. Both
 * flows post to the receiving endpoint and route give-up through showAbandonConfirmDialog, and
 * they share isOrderAccepted, which keeps a new broadcast from replacing the dialog after an
 * accept. loadInitialData and refreshTaskList replace taskList with page 1, while loadMoreTasks
 * appends later pages while currentCount is below totalCount.
 */
package com.lorrera.master20.ui.activity.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.AppFlags;
import com.lorrera.master20.adapter.TaskRecyclerViewAdapter;
import com.lorrera.master20.api.MasterApi;
import com.lorrera.master20.bean.NotificationBean;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.bean.TaskBean;
import com.lorrera.master20.customerview.LoadingFooter;
import com.lorrera.master20.recevier.MyJPushReceiver;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.ui.activity.MainActivity;
import com.lorrera.master20.utils.DateFormatUtil;
import com.lorrera.master20.utils.DensityUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.LoadingFooterUtils;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.NetworkUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.SpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TastCurrentActivity extends BaseActivity implements Serializable {
    @BindView(R.id.itemTop_tv)
    TextView itemTop_tv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.realTime_tvMoreTask)
    TextView realTimeTvMoreTask;
    @BindView(R.id.realTime_tvWorking)
    TextView realTimeTvWorking;
    @BindView(R.id.realTime_tvOffWork)
    TextView realTimeTvOffWork;
    private String TAG = "TastCurrentActivity";
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview_task_current)
    RecyclerView mRecyclerView;

    private TaskRecyclerViewAdapter taskAdapter;
    private com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter headerAdapter;
    private Context context;
    /**
     * These are source codes for showAbandonConfirmDialog. TYPE_FIRST means the order dialog
     * opened from a list item and TYPE_SECOND means the receiving dialog opened by a broadcast.
     * The code chooses which dialog is reopened on cancel and how the list is updated after a
     * give-up.
     */
    private final int TYPE_FIRST = 1;
    private final int TYPE_SECOND = 2;
    /**
     * This is the 1-based page last requested. Loads and refreshes reset it to 1, and
     * loadMoreTasks raises it before asking and lowers it again when that page fails.
     */
    private int pageIndex = 1;
    /**
     * This is the id of the task in the receiving dialog. NotificationReceiver sets it before
     * showNotificationInfo runs, and the accept click there sends it.
     */
    private String currentJoId;
    /**
     * These views, and the similar fields below, belong to the receiving dialog.
     * initReceivingDialog finds them once, and showNotificationInfo rewrites them for every
     * broadcast.
     */
    TextView giveOrderView, sexView, addressView, priceView, supplementView;
    /**
     * Set to true by a successful accept in either dialog and set back to false by closing,
     * failing or giving up. While it is true, NotificationReceiver refreshes the list but leaves
     * the dialogs alone.
     */
    private boolean isOrderAccepted = false;
    ImageView closeView;
    TextView publisherNameView, titleView, dateView, publishTimeView;
    private NotificationReceiver notificationReceiver;
    /**
     * currentCount is the size of taskList after a filled page. totalCount is the server's count
     * from page info. loadMoreListener compares the two to decide whether another page exists.
     */
    private int currentCount = 0;
    private int totalCount = 0;

    /**
     * This list is shared with taskAdapter, which reads it directly. It is changed in place
     * (clear, addAll, setJO_SCHEDULE) and then headerAdapter is notified.
     */
    private List<TaskBean.TaskItemBean> taskList = new ArrayList<>();
    TextView abandonView;
    private AlertDialog abandonDialog;
    private AlertDialog orderDialog;
    private AlertDialog receivingDialog;
    TextView countdownView;
    RelativeLayout abandonLayout;
    /**
     * This is the least time, in milliseconds, that loadMoreTasks lets a next-page load appear to
     * take before it shows the results.
     */
    private final long minLoadingMillis = 500;
    LinearLayout publisherInfoLayout;
    TextView phoneView;
    CountDownTimer countDownTimer;
    private SpUtil spUtil;
    /**
     * Static so it can be read without an instance; it is true between onStart and onStop.
     */
    public static boolean isVisible;
    /**
     * Read from preferences in onCreate and refilled by isCityCodeMissing. Every task-list request
     * sends it.
     */
    private String cityCode;

    /**
     * Replaces countDownTimer with a new timer of times × 10 ms that ticks every second. The
     * receiver passes 2000, which gives 20,000 ms. Each tick shows the remaining whole seconds,
     * and onFinish dismisses the receiving dialog, so that dialog closes by itself unless the
     * timer is cancelled first.
     */
    private void initCountDownTimer(long times) {
        countDownTimer = new CountDownTimer(times * 10L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so for example 19,400 ms remaining is shown
                // as 19.
                long secondsLeft = millisUntilFinished / 1000;
                Log.d("tag", "onTick  " + secondsLeft);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText(secondsLeft + "");
            }

            @Override
            public void onFinish() {
                Log.d("tag", "");
                receivingDialog.dismiss();
            }
        };

    }

    /**
     * Opens the detail dialog for taskList[pos] on a newly inflated view. Its views are local, so
     * each opening is separate from the receiving dialog's fields. Accept is wired only when the
     * task's JO_SCHEDULE is 1, and a successful accept marks the item as 2 in place.
     */
    private void showOrderDialog(View alertView, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertView);
        builder.setCancelable(true);
        orderDialog = builder.create();
        orderDialog.show();
        // Calling setCancelable(false) after create overrides the builder's true. Back presses and
        // outside taps then do nothing, and the dialog is closed by the close icon, the accept
        // result or give-up.
        orderDialog.setCancelable(false);
        TextView orderView = (TextView) alertView.findViewById(R.id.item_giveOrder);
        ImageView imageView = (ImageView) alertView.findViewById(R.id.item_close);
        RelativeLayout abandonLayout = (RelativeLayout) alertView.findViewById(R.id.item_serviceRelayoutAbandon);
        TextView abandonView = (TextView) alertView.findViewById(R.id.item_serviceAbandon);
        TextView titleView = (TextView) alertView.findViewById(R.id.item_serviceIfo);
        TextView dateView = (TextView) alertView.findViewById(R.id.item_serviceTime);
        TextView publishTimeView = (TextView) alertView.findViewById(R.id.item_service_publish_time);
        TextView addressView = (TextView) alertView.findViewById(R.id.item_serviceAddress);
        TextView supplementView = (TextView) alertView.findViewById(R.id.item_service_supplement);
        TextView sexView = (TextView) alertView.findViewById(R.id.item_serviceSex);
        TextView priceView = (TextView) alertView.findViewById(R.id.item_service_price);

        LinearLayout publisherInfoLayout = (LinearLayout) alertView.findViewById(R.id.ll_dialog_publisher_info);
        TextView publisherNameView = (TextView) alertView.findViewById(R.id.tv_publisher_name);
        TextView phoneView = (TextView) alertView.findViewById(R.id.item_phoneNumber1);

        // The item is final so the click listeners below can capture it. pos must be a valid index
        // into taskList.
        final TaskBean.TaskItemBean itemBean = taskList.get(pos);
        titleView.setText(itemBean.getJOS_NAME() + "");
        // JO_DATE and JO_CREATE_TIME must be numeric strings; Long.parseLong throws
        // NumberFormatException otherwise.
        dateView.setText(DateFormatUtil.formatDayLabel(Long.parseLong(itemBean.getJO_DATE())));
        publishTimeView.setText(DateFormatUtil.formatRelativeTime(Long.parseLong(itemBean.getJO_CREATE_TIME())));
        String sex = itemBean.getJO_SEX();
        // Switching on a String throws NullPointerException when JO_SEX is null. Values other than
        // 1 to 3 leave the text the inflated layout started with.
        switch (sex) {
            case "1":
                sexView.setText("");
                break;
            case "2":
                sexView.setText("");
                break;
            case "3":
                sexView.setText("");
                break;
        }
        // The address and phone are shown through TaskHistoryActivity.maskString, and the name and
        // phone sit in the publisher block, which stays hidden until an accept succeeds.
        addressView.setText("" + TaskHistoryActivity.maskString(itemBean.getJO_MESSAGE_3()));
        supplementView.setText(itemBean.getJO_INFO()==null?"":itemBean.getJO_INFO());
        supplementView.setMovementMethod(ScrollingMovementMethod.getInstance());
        publisherInfoLayout.setVisibility(View.GONE);//默认是关闭的
        phoneView.setText(TaskHistoryActivity.maskString(itemBean.getJO_PHONE()));
        publisherNameView.setText(itemBean.getJO_NAME() == null ? "" : itemBean.getJO_NAME());

        double price = itemBean.getJO_PRICE();
        // A price of 0 or below shows empty text; otherwise the fraction is dropped, so 45.7 is
        // shown as "45".
        priceView.setText(price <= 0 ? "" : (int) price + "");
        abandonLayout.setVisibility(View.INVISIBLE);
        orderView.setVisibility(View.VISIBLE);

        // A schedule of 1 gets the red, clickable style. Any other value gets the grey style with
        // clicking turned off.
        if (itemBean.getJO_SCHEDULE() == 1) {
            orderView.setBackgroundResource(R.mipmap.red_background_s);
            orderView.setText("");
            orderView.setTextColor(getResources().getColor(R.color.white));
            orderView.setClickable(true);
        } else {
            orderView.setBackgroundResource(R.mipmap.gray_background_s);
            orderView.setText("");
            orderView.setTextColor(getResources().getColor(R.color.common_text));
            orderView.setClickable(false);
        }


        // The guard is needed because setOnClickListener makes a view clickable again, which would
        // undo the grey state above.
        if (orderView.isClickable()) {
            orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //抢单
                    Map<String, String> map = new HashMap<>();
                    map.put("", StaticBean.userConfig.getM_ID());
                    map.put("", itemBean.getJO_ID());
                    DialogUtils.showProgress(TastCurrentActivity.this, "");
                    // Sends the worker's M_ID and the task's JO_ID to the receiving endpoint; the
                    // callbacks run after the progress dialog is shown.
                    OkHttpClientManager.requestWithParams("http://service.example/api/servicecentre/receiving", new OkHttpClientManager.ResultCallback<ResponseBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // On a transport error the progress indicator and the dialog close,
                            // and the flag is cleared so the next broadcast may show its dialog.
                            DialogUtils.dismiss();
                            orderDialog.dismiss();
                            isOrderAccepted = false;
                            Log.i(TAG, "" + e.getMessage());
                            Toast.makeText(TastCurrentActivity.this, "", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(ResponseBean response) {
                            DialogUtils.dismiss();
                            // A non-zero status means the server refused the accept. The dialog
                            // closes, the server's description is shown and no local state
                            // changes.
                            if (response.getMsg().getStatus() != 0) {
                                orderDialog.dismiss();
                                DialogUtils.showToast(TastCurrentActivity.this, response.getMsg().getDesc());
                                isOrderAccepted = false;
                                return;
                            }
                            isOrderAccepted = true;
                            Toast.makeText(TastCurrentActivity.this, "", Toast.LENGTH_LONG).show();

                            // On success the accept button gives way to the give-up area and the
                            // publisher info is shown. Setting the schedule to 2 in place lets the
                            // list show the task as taken without reloading.
                            orderView.setVisibility(View.INVISIBLE);
                            abandonLayout.setVisibility(View.VISIBLE);
                            publisherInfoLayout.setVisibility(View.VISIBLE);
                            taskList.get(pos).setJO_SCHEDULE(2);
                            notifyDataChanged();
                        }
                    }, map);

                }
            });
        }

        // Closing without accepting clears the flag so broadcasts can open the receiving dialog
        // again.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
                isOrderAccepted = false;
            }
        });
        // This dialog is dismissed first. The confirm dialog shows it again (orderDialog.show())
        // if the user cancels or closes.
        abandonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
                //放弃订单
                showAbandonConfirmDialog(taskList, null, TYPE_FIRST, pos);
            }
        });

    }

    /**
     * Fills the shared receiving-dialog views from a push bean and rewires the accept, close and
     * give-up views. It runs for each broadcast, and setOnClickListener replaces the previous
     * listeners rather than adding to them.
     */
    private void showNotificationInfo(NotificationBean notificationBean) {
        titleView.setText(notificationBean.getTitle());
        String joDate = notificationBean.getJoDate();
        String currentTime = notificationBean.getCurrentTime();
        String address = notificationBean.getAddress();
        String info = notificationBean.getJoInfo();
        String price = notificationBean.getJoPrice();
        String joId = notificationBean.getJoId();
        String name = notificationBean.getJoName();
        String phone = notificationBean.getJoPhone();
        // joDate and currentTime must be numeric strings for Long.parseLong.
        dateView.setText(DateFormatUtil.formatDayLabel(Long.parseLong(joDate)));
        publishTimeView.setText(DateFormatUtil.formatRelativeTime(Long.parseLong(currentTime)));
        String sex = notificationBean.getSex();
        // These views are reused, so a sex value outside 1 to 3 keeps whatever text the previous
        // notification left. A null value throws in the switch.
        switch (sex) {
            case "1":
                sexView.setText("");
                break;
            case "2":
                sexView.setText("");
                break;
            case "3":
                sexView.setText("");
                break;

        }

        addressView.setText("" + TaskHistoryActivity.maskString(address));
        supplementView.setText(info + "");

        publisherInfoLayout.setVisibility(View.GONE);
        publisherNameView.setText(name == null ? "" : name);
        phoneView.setText(TaskHistoryActivity.maskString(phone));

        // An empty price or "0" shows the negotiable-price string. For example, "150" shows the
        // service_price label followed by 150.
        if (!TextUtils.isEmpty(price) && !price.equals("0")) {
            priceView.setText(getString(R.string.service_price) + price + "");
        } else {
            priceView.setText(R.string.service_price_discuss);
        }

        // Resets the un-accepted state, because an earlier notification may have left the give-up
        // area visible.
        giveOrderView.setVisibility(View.VISIBLE);
        abandonLayout.setVisibility(View.INVISIBLE);

        giveOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("", StaticBean.userConfig.getM_ID());
                // currentJoId is read when the button is clicked; the receiver set it to this
                // bean's id just before calling this method.
                map.put("", currentJoId);
                DialogUtils.showProgress(TastCurrentActivity.this, "");
                OkHttpClientManager.requestWithParams("http://service.example/api/servicecentre/receiving", new OkHttpClientManager.ResultCallback<ResponseBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtils.dismiss();
                        // The timer is cancelled so its onFinish does not fire later against a
                        // dialog that is already dismissed.
                        receivingDialog.dismiss();
                        countDownTimer.cancel();
                        Log.d("tag", "====" + e);
                        isOrderAccepted = false;
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        DialogUtils.dismiss();
                        if (response.getMsg().getStatus() != 0) {
                            receivingDialog.dismiss();
                            isOrderAccepted = false;
                            countDownTimer.cancel();
                            DialogUtils.showToast(TastCurrentActivity.this, response.getMsg().getDesc());
                            return;
                        }

                        Toast.makeText(TastCurrentActivity.this, "", Toast.LENGTH_LONG).show();
                        // Cancelling the timer keeps the countdown from closing the dialog after
                        // the accept. The list is then reloaded from the server, because this task
                        // is not tracked by position.
                        countDownTimer.cancel();
                        countdownView.setVisibility(View.GONE);
                        giveOrderView.setVisibility(View.INVISIBLE);
                        abandonLayout.setVisibility(View.VISIBLE);
                        publisherInfoLayout.setVisibility(View.VISIBLE);
                        isOrderAccepted = true;
                        refreshTaskList();
                    }
                }, map);
            }
        });
        // Closing cancels the timer and clears the flag, which returns the screen to waiting for
        // broadcasts.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receivingDialog.dismiss();
                isOrderAccepted = false;
                countDownTimer.cancel();
            }
        });

        abandonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //放弃订单
                showAbandonConfirmDialog(null, joId, TYPE_SECOND, 0);
                receivingDialog.dismiss();
            }
        });
    }

    /**
     * Asks the user to confirm giving up a task and posts the request to the giveupreceiving
     * endpoint. For any source other than TYPE_SECOND the id comes from taskList[pos], so that
     * path needs a non-null list; for TYPE_SECOND it comes from joId.
     */
    private void showAbandonConfirmDialog(final List<TaskBean.TaskItemBean> taskList, String joId, final int source, final int pos) {
        final String jo_id;
        if (source != TYPE_SECOND) {
            jo_id = taskList.get(pos).getJO_ID();
        } else {
            jo_id = joId;
        }
        View dialogView = LayoutInflater.from(TastCurrentActivity.this).inflate(R.layout.item_dialog_no_order, null);
        final TextView cancelTv = (TextView) dialogView.findViewById(R.id.item_orderAbandonCancel);
        final TextView sureTv = (TextView) dialogView.findViewById(R.id.item_orderAbandonSure);
        final ImageView closeIv = (ImageView) dialogView.findViewById(R.id.item_order_close);
        AlertDialog.Builder builder = new AlertDialog.Builder(TastCurrentActivity.this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        abandonDialog = builder.create();
        abandonDialog.show();
        // Like the order dialog, this one cannot be dismissed by back or an outside tap once
        // shown; only its three views close it.
        abandonDialog.setCancelable(false);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abandonDialog.dismiss();
                // Cancelling reopens the dialog that started the give-up: orderDialog for
                // TYPE_FIRST, and receivingDialog otherwise.
                if (source == TYPE_FIRST) {
                    orderDialog.show();
                } else {
                    receivingDialog.show();
                }

            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();

                // Falls back to the saved user info when the static config is empty. If that is
                // also empty, a toast is shown and no request is sent.
                if (StaticBean.userConfig == null) {
                    StaticBean.userConfig = spUtil.getUserInfo();
                }
                if (StaticBean.userConfig == null) {
                    com.lljjcoder.citylist.Toast.ToastUtils.showShortToast(context, "");
                    return;
                }
                map.put("", StaticBean.userConfig.getM_ID());
                map.put("", jo_id);

                DialogUtils.showProgress(TastCurrentActivity.this, "");
                OkHttpClientManager.requestWithParams("http://service.example/api/servicecentre/giveupreceiving", new OkHttpClientManager.ResultCallback<ResponseBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtils.dismiss();
                        Log.d("tag", "====" + e);
                        Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        Log.i("tag", "===abandon===map=====" + new Gson().toJson(responseBean));
                        DialogUtils.dismiss();
                        // The confirm dialog closes on any server reply. With a non-zero status
                        // only the server's description is shown, and the order stays accepted.
                        abandonDialog.dismiss();
                        if (responseBean.getMsg().getStatus() != 0) {
                            DialogUtils.showToast(TastCurrentActivity.this, responseBean.getMsg().getDesc());
                            return;
                        }
                        isOrderAccepted = false;
                        //隐藏
                        if (orderDialog != null && orderDialog.isShowing()) {
                            orderDialog.dismiss();
                        }
                        if (receivingDialog != null && receivingDialog.isShowing()) {
                            receivingDialog.dismiss();
                        }
                        Toast.makeText(TastCurrentActivity.this, "", Toast.LENGTH_LONG).show();

                        isOrderAccepted = false;
                        // TYPE_SECOND reloads the list from the server. TYPE_FIRST puts the item's
                        // schedule back to 1 in place, which re-enables the red accept button the
                        // next time that item is opened.
                        if (source == TYPE_SECOND) {
                            refreshTaskList();
                        } else {
                            taskList.get(pos).setJO_SCHEDULE(1);
                            notifyDataChanged();
                        }

                    }
                }, map);
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abandonDialog.dismiss();
                if (source == TYPE_FIRST) {
                    orderDialog.show();
                } else {
                    receivingDialog.show();
                }
            }
        });


    }

    /**
     * Must run after initView because it uses taskAdapter. A tap on any item inflates a new
     * item_dialog layout, so each order dialog gets its own views.
     */
    private void setListeners() {

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping calls refreshTaskList, which stops the spinner itself on every exit
                // path.
                refreshTaskList();
            }
        });

        taskAdapter.setItemClickListener(new TaskRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                LayoutInflater layoutInflater = LayoutInflater.from(TastCurrentActivity.this);
                View alertView = layoutInflater.inflate(R.layout.item_dialog, null);
                showOrderDialog(alertView, pos);
            }
        });
    }

    private void notifyDataChanged() {
        // Notifies headerAdapter, the adapter set on the RecyclerView, because it wraps
        // taskAdapter and so the notification reaches taskAdapter's rows.
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * 加载首页的任务数据
     */
    private void loadInitialData() {
        // A true result from checkNetworkWithToast ends the load before the spinner starts.
        if (NetworkUtil.checkNetworkWithToast(context)) {
            return;
        }
        // isCityCodeMissing may fill cityCode from preferences; a toast is shown when it is still
        // empty.
        if (isCityCodeMissing()) {
            Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        // Always asks for page 1 with 20 items. StaticBean.userConfig must already be set, because
        // M_ID is read without a null check.
        Map<String, String> params = MasterApi.getNewTaskFinishParams(StaticBean.userConfig.getM_ID(), cityCode, pageIndex, 20);
        OkHttpClientManager.requestWithParams("http://service.example/api/servicecentre/taskAllList", new OkHttpClientManager.ResultCallback<TaskBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                LogUtil.log(TAG, "onError: " + e.getMessage());
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(TaskBean taskBean) {
                mRefreshLayout.setRefreshing(false);

                // A non-zero status stops the spinner and leaves the current list unchanged, with
                // no toast.
                if (taskBean.getMsg().getStatus() != 0) {
                    return;
                }
                TaskBean.DataBean dataBean = taskBean.getData();
                totalCount = dataBean.getPageInfo().getCount();
                LogUtil.log(TAG, "totalCounter: " + totalCount);
                List<TaskBean.TaskItemBean> tasks = dataBean.getList();

                // The list is cleared before the null and empty checks, so an empty result shows
                // an empty list rather than stale tasks.
                taskList.clear();
                if (tasks == null) {
                    notifyDataChanged();
                    return;
                }
                if (tasks.size() == 0) {
                    notifyDataChanged();
                    return;
                }
                taskList.addAll(tasks);
                currentCount = taskList.size();
                notifyDataChanged();
                // After a filled page the footer goes back to Normal, so the scroll listener can
                // request page 2.
                LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);

            }
        }, params);
    }

    /**
     * Reloads cityCode from preferences only when the field is empty, and returns true when it is
     * still empty. For example, a field "" with a saved value "110100" returns false, and the
     * field now holds "110100".
     */
    private boolean isCityCodeMissing() {
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = spUtil.getString("cityCode");
        }
        return TextUtils.isEmpty(cityCode);
    }

    /**
     * 刷新首页的任务数据
     */
    private void refreshTaskList() {
        if (NetworkUtil.checkNetworkWithToast(context)) {
            // Unlike loadInitialData, this method stops the spinner on its early exits, because a
            // swipe has already started it.
            mRefreshLayout.setRefreshing(false);
            return;
        }
        if (isCityCodeMissing()) {
            mRefreshLayout.setRefreshing(false);
            Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
            return;
        }
        // A swipe has already turned the spinner on; calls from the receiver or after an accept
        // need it turned on here.
        if (!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
        pageIndex = 1;
        Map<String, String> params = MasterApi.getNewTaskFinishParams(StaticBean.userConfig.getM_ID(), cityCode, pageIndex, 20);
        OkHttpClientManager.requestWithParams("http://service.example/api/servicecentre/taskAllList", new OkHttpClientManager.ResultCallback<TaskBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mRefreshLayout.setRefreshing(false);
                // The footer is reset to Normal so a later scroll can request more pages.
                LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
                Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                LogUtil.log(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(TaskBean taskBean) {
                mRefreshLayout.setRefreshing(false);

                if (taskBean.getMsg().getStatus() != 0) {
                    // A non-zero status shows the service-error toast and keeps the existing list.
                    Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                TaskBean.DataBean dataBean = taskBean.getData();
                totalCount = dataBean.getPageInfo().getCount();
                LogUtil.log(TAG, "totalCounter: " + totalCount);
                List<TaskBean.TaskItemBean> tasks = dataBean.getList();

                taskList.clear();
                if (tasks == null) {
                    notifyDataChanged();
                    return;
                }
                if (tasks.size() == 0) {
                    notifyDataChanged();
                    return;
                }
                taskList.addAll(tasks);
                currentCount = taskList.size();
                notifyDataChanged();
                LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);

            }

        }, params);
    }

    //加载更多数据
    private void loadMoreTasks() {
        LogUtil.log(TAG, "getMoreTsakData()");
        // The start time is taken before the request so onSuccess can measure how long the
        // response took.
        long startTime = System.currentTimeMillis();
        // The page is raised before the request and lowered on each failure, so pageIndex names
        // the last page actually loaded. For example, if page 2 fails it goes back to 1, and a
        // retry asks for page 2 again.
        pageIndex++;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            pageIndex--;
            // With no network, the NetWorkError footer is shown with retryClickListener as its
            // retry action.
            LoadingFooterUtils.showFooter(this, mRecyclerView, 20, LoadingFooter.State.NetWorkError, retryClickListener);
            return;
        }
        Map<String, String> params = MasterApi.getNewTaskFinishParams(StaticBean.userConfig.getM_ID(), cityCode, pageIndex, 20);
        OkHttpClientManager.requestWithParams("http://service.example/api/servicecentre/taskAllList", new OkHttpClientManager.ResultCallback<TaskBean>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtil.log(TAG, "onError: " + e.getMessage());
                pageIndex--;
                LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
                Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TaskBean taskBean) {
                LogUtil.log(TAG, "onResponse: ");
                long temp = System.currentTimeMillis() - startTime;
                LogUtil.log(TAG, "temp:" + temp);
                // This pads fast responses to minLoadingMillis. For example, a reply after 200 ms
                // sleeps for 300 ms on the callback's thread before the rows are added.
                if (temp < minLoadingMillis) {
                    try {
                        Thread.currentThread().sleep(minLoadingMillis - temp);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (taskBean.getMsg().getStatus() != 0) {
                    pageIndex--;
                    LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
                    Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                TaskBean.DataBean dataBean = taskBean.getData();
                List<TaskBean.TaskItemBean> tasks = dataBean.getList();
                // A null or empty page shows the TheEnd footer. pageIndex keeps its raised value
                // in this case.
                if (tasks == null) {
                    LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
                    return;
                }
                if (tasks.size() == 0) {
                    LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
                    return;
                }
                // Results from later pages are appended, and currentCount follows the list size
                // for the next comparison with totalCount.
                taskList.addAll(tasks);
                currentCount = taskList.size();
                notifyDataChanged();
                LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
            }
        }, params);
    }

    /**
     * Adds top spacing to each row except the one at index itemCount, which is the first row past
     * the task items. For example, with 3 tasks, rows 0 to 2 get the spacing and row 3 does not.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The count comes from taskAdapter (task items only), while position is measured in
            // the RecyclerView's adapter, which is headerAdapter.
            int itemCount = taskAdapter.getItemCount();
            if (position != itemCount) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Handles each next-page trigger from the scroll listener. It shows the network-error footer
     * when offline, waits while a page is already loading, and otherwise either loads more or
     * shows TheEnd.
     */
    private com.cundong.recyclerview.EndlessRecyclerOnScrollListener loadMoreListener = new com.cundong.recyclerview.EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            if (!NetworkUtil.isNetworkAvailable(context)) {
                LoadingFooterUtils.showFooter(TastCurrentActivity.this, mRecyclerView, 20, LoadingFooter.State.NetWorkError, retryClickListener);
                return;
            }
            // 处于加载状态，直接返回
            if (LoadingFooterUtils.getFooterState(mRecyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            LogUtil.log(TAG, "totalCounter: " + totalCount);
            LogUtil.log(TAG, "mCurrentCounter: " + currentCount);

            // More pages are fetched only while fewer items are loaded than the server reported.
            // For example, 20 of 45 loads the next page, and 45 of 45 shows TheEnd.
            if (currentCount < totalCount) {
                LoadingFooterUtils.showFooter(TastCurrentActivity.this, mRecyclerView, 20, LoadingFooter.State.Loading, null);
                loadMoreTasks();
            } else {
                LoadingFooterUtils.showFooter(TastCurrentActivity.this, mRecyclerView, 20, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Loading footer is shown before the request, and loadMoreTasks raises pageIndex
            // again for the retried page.
            LoadingFooterUtils.showFooter(TastCurrentActivity.this, mRecyclerView, 20, LoadingFooter.State.Loading, null);
            loadMoreTasks();
        }
    };

    /**
     * Builds the one receiving dialog that every broadcast reuses and stores its views in fields.
     * It must run before the receiver is registered, because onReceive shows this dialog. The
     * button listeners are attached later by showNotificationInfo.
     */
    private void initReceivingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TastCurrentActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(TastCurrentActivity.this);
        View alertView = layoutInflater.inflate(R.layout.item_dialog, null);
        builder.setView(alertView);
        builder.setCancelable(true);
        receivingDialog = builder.create();
        // setCancelable(false) on the dialog overrides the builder's true, so only the close view,
        // the accept result, give-up or the timer closes it.
        receivingDialog.setCancelable(false);

        giveOrderView = (TextView) alertView.findViewById(R.id.item_giveOrder);
        closeView = (ImageView) alertView.findViewById(R.id.item_close);
        abandonLayout = (RelativeLayout) alertView.findViewById(R.id.item_serviceRelayoutAbandon);
        abandonView = (TextView) alertView.findViewById(R.id.item_serviceAbandon);

        publisherInfoLayout = (LinearLayout) alertView.findViewById(R.id.ll_dialog_publisher_info);
        publisherNameView = (TextView) alertView.findViewById(R.id.tv_publisher_name);
        phoneView = (TextView) alertView.findViewById(R.id.item_phoneNumber1);

        countdownView = (TextView) alertView.findViewById(R.id.item_serviceCancel);
        titleView = (TextView) alertView.findViewById(R.id.item_serviceIfo);
        dateView = (TextView) alertView.findViewById(R.id.item_serviceTime);
        publishTimeView = (TextView) alertView.findViewById(R.id.item_service_publish_time);
        sexView = (TextView) alertView.findViewById(R.id.item_serviceSex);

        addressView = (TextView) alertView.findViewById(R.id.item_serviceAddress);
        priceView = (TextView) alertView.findViewById(R.id.item_service_price);

        supplementView = (TextView) alertView.findViewById(R.id.item_service_supplement);
        // The scrolling movement method lets long supplement text scroll inside its view.
        supplementView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void initView() {
        itemTop_tv.setText("");
        // Initialize the SwipeRefreshLayout colors
        mRefreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent
        );

        // Both adapters wrap the same taskList, so changes to the list followed by
        // notifyDataChanged are what the list shows.
        taskAdapter = new TaskRecyclerViewAdapter(TastCurrentActivity.this, taskList);
        headerAdapter = new com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter(taskAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TastCurrentActivity.this));
        // DensityUtil.dp2px converts 12 dp to pixels for the gap that SpacingItemDecoration puts
        // above each item.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp2px(context, 12.0F)));//设置item间距
        // loadMoreListener drives paging and is added once, when the view is set up.
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        // The back icon closes the activity directly.
        finish();
    }

    @OnClick({R.id.realTime_tvMoreTask, R.id.realTime_tvOffWork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.realTime_tvMoreTask:
                startActivity(new Intent(this, TaskHistoryActivity.class));
                break;
            case R.id.realTime_tvOffWork:
                // Going off work clears AppFlags.enabled and saves is_working as false before the
                // activity finishes.
                AppFlags.enabled = false;
                new SpUtil(this).putBoolean("is_working", false);
                finish();
                break;
        }
    }

    /**
     * Handles each task push. The list is always refreshed. If no order is accepted, the order
     * dialog is closed, the bean's task is shown in the receiving dialog and a new countdown
     * starts.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The bean is read under MyJPushReceiver.notificationBeanKey; an intent without it is
            // ignored.
            NotificationBean notificationBean = intent.getParcelableExtra(MyJPushReceiver.notificationBeanKey);
            if (notificationBean == null) {
                return;
            }
            LogUtil.log(TAG, "notificationBean: " + notificationBean.toString());
            refreshTaskList();
            LogUtil.log(TAG, "isGetOrderSuccessAndLookingOrder: " + isOrderAccepted);
            // After an accept, the dialog on screen is kept so the worker still sees the accepted
            // order's details.
            if (isOrderAccepted) {
                return;
            }
            //情况二已显示详情的任务列表dialog,此时接收到新任务提醒
            if (orderDialog != null && orderDialog.isShowing()) {
                orderDialog.dismiss();
            }
            currentJoId = notificationBean.getJoId();
            //情况三
            if (receivingDialog.isShowing()) {
                showNotificationInfo(notificationBean);
                countDownTimer.cancel();
            } else {
                //情况四，没有弹出抢单消息框
                receivingDialog.show();
                showNotificationInfo(notificationBean);
            }
            // Each broadcast gets a fresh 20-second timer (2000 × 10 ms) whose finish dismisses
            // the receiving dialog.
            initCountDownTimer(2000L);
            countDownTimer.start();
        }
    }

    /**
     * The steps run in a set order: views are bound before use, the adapters exist before
     * setListeners, and the receiving dialog exists before the receiver that shows it is
     * registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time);
        ButterKnife.bind(this);
        context = this;
        // MainActivity.isTaskActivityOpen stays true from here until onDestroy.
        MainActivity.isTaskActivityOpen = true;
        spUtil = new SpUtil(this);
        // The saved city code may be empty; loadInitialData then shows the locating toast instead
        // of making a request.
        cityCode = spUtil.getString("cityCode");

        initView();
        setListeners();
        initReceivingDialog();
        registerJPushReceiver();
        loadInitialData();
    }

    /**
     * call this method at onCreate() of {@link TastCurrentActivity}
     */
    public void registerJPushReceiver() {
        // Registers one receiver for the JPush action with priority 1000, and onDestroy
        // unregisters that same instance.
        notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("receiver_msg_form_jpush_action");
        registerReceiver(notificationReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared and the receiver removed first, so no broadcast arrives during
        // teardown. The timer is then cancelled so its onFinish cannot run after the dialog is
        // dismissed.
        MainActivity.isTaskActivityOpen = false;
        unregisterReceiver(notificationReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        receivingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log(TAG, "onNewIntent");
        // Reloading page 1 here means a new intent to this activity brings the list up to date.
        loadInitialData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isVisible is static, so it reflects whichever instance last started or stopped.
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

}
