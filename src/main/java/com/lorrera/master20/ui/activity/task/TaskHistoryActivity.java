/*
 * Shows a paged, pull-to-refresh list of history tasks for the stored city code and lets the user
 * open a task's detail dialog. From that dialog a give-up confirmation can post the task id to the
 * server. onCreate binds views, builds the adapter over the shared joList and taskList, then loads
 * page 1 behind a progress dialog. Each loadData call fetches one page: pull-down resets to page 1
 * and replaces both lists, while pull-up advances the page and appends. The single dialog field
 * always holds whichever dialog was shown last.
 */
package com.lorrera.master20.ui.activity.task;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.adapter.MoreTaskListAdapter;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.DateFormatUtil;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskHistoryActivity extends BaseActivity {

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.taskList_Lv)
    PullToRefreshListView taskListLv;
    private String tag = "TaskHistoryActivity";
    private MoreTaskListAdapter adapter;
    /**
     * One entry per list row; click positions and dialog lookups index into this list.
     */
    private List<ListBean> taskList = new ArrayList<ListBean>();
    /**
     * Service entries returned alongside the tasks; several may share one task's job id, and
     * getJoNames joins them per task.
     */
    private List<Jo> joList = new ArrayList<Jo>();
    /**
     * Page currently requested or last loaded, starting at 1; onError rolls back a failed pull-up
     * increment so the same page is retried next time.
     */
    private int page = 1;
    /**
     * Starts at 0, so a pull-up before any successful load always reports no more data.
     */
    private int totalPage = 0;
    private String cityCode = "";
    private ProgressUtil progressUtil;
    private SpUtil spUtil;

    /**
     * 对字符串脱敏：长度不超过5原样返回；不足10位时保留前5位，其余用*代替；10位及以上时隐藏最后5位
     */
    public static String maskString(String name) {
        //空值直接返回空值
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        //长度小于等于5，直接返回本身
        if (name.length() <= 5)
            return name;
        //长度小于10，截取前5个字符，其他字符替换为*
        else if (name.length() < 10) {
            // Example: "abcdefg" (7 chars) keeps "abcde" and the loop adds 2 stars, giving
            // "abcde**"; the result length always equals the input length.
            String subStr = name.substring(0, 5);
            for (int i = 0; i < name.length() - 5; i++) {
                subStr += "*";
            }
            return subStr;
        }
        //长度大于等于10，隐藏最后5个字符
        else {
            // Example: "abcdefghijkl" (12 chars) becomes "abcdefg*****".
            return name.substring(0, name.length() - 5) + "*****";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Must run before initView, which writes to the bound views.
        ButterKnife.bind(this);
        spUtil = new SpUtil(TaskHistoryActivity.this);
        initView();

        // Created before loadData because both callbacks and the empty-city branch dismiss it.
        progressUtil = new ProgressUtil(this);
        progressUtil.show();
        loadData();

    }


    /**
     * 当前显示的弹窗
     */
    AlertDialog dialog;

    //显示历史任务弹窗
    private void showTaskDialog(View view, final int position) {
        // Assigning to the shared dialog field replaces any earlier reference, so the close and
        // give-up handlers below act on this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskHistoryActivity.this);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.item_serviceRelayoutAbandon);
        TextView textViewOrderSub = (TextView) view.findViewById(R.id.item_giveOrder);
        ImageView imageViewOrderClose = (ImageView) view.findViewById(R.id.item_close);
        TextView item_serviceAbandon = (TextView) view.findViewById(R.id.item_serviceAbandon);


        TextView item_serviceIfo = (TextView) view.findViewById(R.id.item_serviceIfo);
        TextView item_serviceTime = (TextView) view.findViewById(R.id.item_serviceTime);
        TextView item_service_publish_time = (TextView) view.findViewById(R.id.item_service_publish_time);
        TextView item_service_price = (TextView) view.findViewById(R.id.item_service_price);//价格
        TextView item_serviceAddress = (TextView) view.findViewById(R.id.item_serviceAddress);
        TextView item_serviceSex = (TextView) view.findViewById(R.id.item_serviceSex);
        TextView item_service_supplement = (TextView) view.findViewById(R.id.item_service_supplement);
        item_serviceIfo.setText("" + getJoNames(position));
        // Both timestamps are parsed with Long.parseLong, so a non-numeric value throws
        // NumberFormatException before the dialog content is filled in.
        item_serviceTime.setText("" + DateFormatUtil.formatDayLabel(Long.parseLong(taskList.get(position).getJO_DATE())));
        item_service_publish_time.setText("" + DateFormatUtil.formatRelativeTime(Long.parseLong(taskList.get(position).getJO_CREATE_TIME())));
        //服务性别：1男2女3不限
        switch (taskList.get(position).getJO_SEX()) {
            case "1":
                item_serviceSex.setText("男");
                break;
            case "2":
                item_serviceSex.setText("女");
                break;
            case "3":
                item_serviceSex.setText("不限");
                break;
            default:
                break;
        }
        item_serviceAddress.setText("" + maskString(taskList.get(position).getJO_MESSAGE_3()));
        item_service_supplement.setText("" + taskList.get(position).getJO_INFO());
        item_service_supplement.setMovementMethod(ScrollingMovementMethod.getInstance());//可以滚动
        //设置订单价格
        double jo_price = taskList.get(position).getJO_PRICE();
        // Zero or negative prices show the negotiable label; otherwise the cast truncates, so 99.9
        // is shown as the price label followed by 99元.
        item_service_price.setText(
                jo_price <= 0 ? getString(R.string.service_price_discuss) :
                        (getString(R.string.service_price) + (int) jo_price + "元"));
        //是否可以抢单
        //放弃任务
        relativeLayout.setVisibility(View.GONE);
        //抢单
        textViewOrderSub.setVisibility(View.GONE);
        //关闭当前对话框
        imageViewOrderClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //放弃任务
        item_serviceAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismiss must come before showAbandonDialog, which reassigns the dialog
                // field; afterwards this dialog could no longer be reached through it.
                dialog.dismiss();
                showAbandonDialog(taskList.get(position).getJO_ID());
            }
        });
    }

    //显示放弃任务弹窗,joId 订单id
    private void showAbandonDialog(final String joId) {
        View dialogView = LayoutInflater.from(TaskHistoryActivity.this).inflate(R.layout.item_dialog_no_order, null);
        TextView item_orderAbandonCancel = (TextView) dialogView.findViewById(R.id.item_orderAbandonCancel);
        TextView item_orderAbandonSure = (TextView) dialogView.findViewById(R.id.item_orderAbandonSure);
        ImageView item_order_close = (ImageView) dialogView.findViewById(R.id.item_order_close);
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskHistoryActivity.this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
        //点击放弃任务的取消
        item_orderAbandonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(TaskHistoryActivity.this, "取消放弃了，记得查看订单哦", Toast.LENGTH_LONG).show();
            }
        });
        //点击放弃任务弹窗的确定
        item_orderAbandonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request identifies the member by the global user config and the task by the
                // joId captured when the dialog was opened.
                Map<String, String> map = new HashMap<String, String>();
                map.put("mId", StaticBean.userConfig.getM_ID());
                map.put("joId", joId);
                DialogUtils.showProgress(TaskHistoryActivity.this, "拼命加载中...");

                OkHttpClientManager.requestWithParams("http://www.homecare.example/svc/api/servicecentre/giveupreceiving", new OkHttpClientManager.ResultCallback<ResponseBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtils.dismiss();
                        dialog.dismiss();
                        Log.d("tag", "====" + e);
                        Toast.makeText(TaskHistoryActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        Log.i("tag", "===abandon===map=====" + new Gson().toJson(response));
                        DialogUtils.dismiss();
                        // Status 0 is treated as success; any other status shows the
                        // server-supplied description. The dialog is dismissed in both cases.
                        if (response.getMsg().getStatus() == 0) {
                            dialog.dismiss();
                            Toast.makeText(TaskHistoryActivity.this, "放弃订单啦", Toast.LENGTH_LONG).show();

                        } else {
                            dialog.dismiss();
                            DialogUtils.showToast(TaskHistoryActivity.this, response.getMsg().getDesc());

                        }
                    }
                }, map);
            }
        });

        item_order_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(TaskHistoryActivity.this, "取消放弃了，记得查看订单哦", Toast.LENGTH_LONG).show();
            }
        });
    }


    //取出订单中包含的多个服务
    private String getJoNames(int position) {
        // Example: two matching entries named A and B give "A  B  ", since each name is followed
        // by two spaces; no match gives an empty string.
        String joName = "";
        for (Jo order : joList) {
            if (order.getJoId().equals(taskList.get(position).getJO_ID())) {
                joName += order.getJosName() + "  ";
            }
        }
        return joName;
    }

    private void initView() {
        itemTopTv.setText("历史任务");
        // The adapter gets the same list objects that loadData later clears and fills, so
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new MoreTaskListAdapter(TaskHistoryActivity.this, joList, taskList);
        taskListLv.setAdapter(adapter);
        //设置上拉和下拉列表
        taskListLv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置刷新，滚动列表的监听和刷新更多监听
        taskListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                cityCode = spUtil.getString("cityCode");
                // Pull-down always restarts at page 1, which makes onSuccess clear both lists
                // before adding the new data.
                page = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Example: with totalPage 3, a pull-up at page 3 only ends the refresh and shows a
                // message, while a pull-up at page 2 moves to page 3 and loads it.
                if (page >= totalPage) {
                    // Completion is posted 100 ms later rather than called directly inside the
                    // refresh callback.
                    taskListLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            taskListLv.onRefreshComplete();
                            Toast.makeText(TaskHistoryActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                } else {
                    page++;
                    loadData();
                }
            }
        });

        //显示任务列表弹窗
        taskListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View dialogView = LayoutInflater.from(TaskHistoryActivity.this).inflate(R.layout.item_dialog, null);
                // Subtracts one so that click position 1 selects taskList index 0.
                showTaskDialog(dialogView, position - 1);
            }
        });


    }


    private void loadData() {
        // Re-read on every call, so a city code stored after startup is picked up by the next
        // load.
        cityCode = spUtil.getString("cityCode");
        // Without a city code no request is made; the user is told location is in progress and the
        // progress dialog is closed.
        if (TextUtils.isEmpty(cityCode)) {
            Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
            progressUtil.dismiss();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        map.put("quyu", "" + cityCode);
        map.put("page", "" + page);
        Log.i("tag", "=====task======" + new Gson().toJson(map));
        OkHttpClientManager.requestWithParams("http://www.homecare.example/svc//api/servicecentre/constanttasklist",
                new OkHttpClientManager.ResultCallback<RootBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(TaskHistoryActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                        progressUtil.dismiss();
                        // Undoes the increment made by pull-up, so the failed page is requested
                        // again on the next pull-up; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        taskListLv.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(RootBean rootBean) {
                        Log.i("tag", "==totalPage=====" + new Gson().toJson(rootBean));
                        progressUtil.dismiss();
                        // Integer.valueOf throws NumberFormatException if the server sends a
                        // non-numeric total page count.
                        totalPage = Integer.valueOf(rootBean.getData().getPageInfo().getTotalPage());
                        // Page 1 replaces the data and later pages append, so the lists grow by
                        // one page per successful pull-up.
                        if (page == 1) {
                            joList.clear();
                            taskList.clear();
                        }
                        joList.addAll(rootBean.getData().getJolist());
                        taskList.addAll(rootBean.getData().getList());
                        adapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh animation started by either gesture.
                        taskListLv.onRefreshComplete();
                    }
                }, map);
    }


    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        // Clicks come through the debounced listener installed by the view binder.
        finish();
    }
}
