/*
 * Lists the user's accepted but unfinished tasks (status 2) in a paged pull-to-refresh list and
 * reloads it when a task detail screen reports success. onCreateView binds the views, builds the
 * adapter over taskList and joList, and loads page 1 without the progress. Pull-down resets page
 * and pull-up advances it up to maxPage. Opening a task uses startActivityForResult, and a
 * RESULT_OK reply shows the host activity's progress and calls loadData(true), whose callbacks
 * dismiss it.
 */
package com.lorrera.master20.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.adapter.OrderAdapter;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.my.MyOrderActivity;
import com.lorrera.master20.ui.activity.task.TaskDetailActivity;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待完成任务
 */

public class OrderCenterNoFinishFrag extends Fragment {
    @BindView(R.id.orderNoFinsih_listView)
    PullToRefreshListView orderNoFinsihListView;
    @BindView(R.id.myPublish_iv)
    ImageView myPublishIv;

    private String logTag = OrderCenterNoFinishFrag.class.getSimpleName();
    /**
     * Stays null until onActivityCreated obtains it from the host activity.
     */
    private ProgressUtil progress;
    private Unbinder binder;
    private List<ListBean> taskList = new ArrayList<>();
    private OrderAdapter adapter;
    private List<Jo> joList = new ArrayList<>();
    /**
     * Page last requested; onError moves it back when a pull-up load fails.
     */
    private int page = 1;
    /**
     * Total from the last reply, 0 until the first one, so a pull-up before any reply reports no
     * more data.
     */
    private int maxPage = 0;
    private int pageSize = 30;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_nofinish, null);
        //注解绑定
        binder = ButterKnife.bind(this, view);
        setupListView();
        // false because no progress was shown for this load, so none must be dismissed.
        loadData(false);
        return view;
    }


    public void setupListView() {
        adapter = new OrderAdapter(getActivity(), taskList, joList);
        myPublishIv.setVisibility(taskList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        orderNoFinsihListView.setAdapter(adapter);
        //模式双向拉动
        orderNoFinsihListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderNoFinsihListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with maxPage 2 and page 2, nothing is requested and the handler closes
                // the indicator 100 ms later, once this listener has returned.
                if (page >= maxPage) {
                    handler.sendEmptyMessageDelayed(noMoreDataMsg, 100);
                    return;
                }
                page += 1;
                loadData(false);
            }
        });//下拉刷新
        orderNoFinsihListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of taskList, so position 1 becomes index 0 before both
                // lookups.
                position = position - 1;
                String jos = "";
                // Joins the names of every Jo whose joId matches the task's JO_ID, each followed
                // by two spaces; the string stays empty when none match.
                for (Jo jobOrder : joList) {
                    if (jobOrder.getJoId().equals(taskList.get(position).getJO_ID())) {
                        jos += jobOrder.getJosName() + "  ";
                    }
                }
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("complete", "1").putExtra("data", taskList.get(position));
                intent.putExtra("service", jos);
                // The request code lets onActivityResult tell this reply from others delivered to
                // the fragment.
                startActivityForResult(intent, taskDetailRequestCode);
            }
        });
    }

    public void updateEmptyView() {
        myPublishIv.setVisibility(taskList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
        if (requestCode == taskDetailRequestCode) {
            //从任务详情页面返回
            if (resultCode == Activity.RESULT_OK) {
                //如果返回的结果码为Activity.RESULT_OK（-1，在这里-1就等于RESULT_OK）
                if (progress != null) {
                    progress.show();
                }
                // Reloads the page held in page, not necessarily page 1; true makes the callback
                // dismiss the progress shown just above.
                loadData(true);
            }
        }
    }

    //获取父类activity引用
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException unless getActivity() returns a MyOrderActivity. Until this line
        // runs, progress is null, which is why every use checks it.
        progress = ((MyOrderActivity) getActivity()).getProgressUtil();
    }

    /**
     * isProgress is final so both callbacks can read it; it should be true only when the caller
     * has shown the progress.
     */
    public void loadData(final boolean isProgress) {
        LogUtil.log(logTag, "getOrderData--2");
        Map<String, String> maps = new HashMap<>();
        maps.put("mId", StaticBean.userConfig.getM_ID());
        maps.put("status", "2");    //任务状态   2:已接任务（未完成） 3:已接任务（已完成）...
        maps.put("page", page + "");
        maps.put("pageSize", pageSize + "");
        String url = "http://service.example/api/servicecentre/mynewtasklist";
        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onSuccess(RootBean response) {
                // Dismissed before the view check, so the progress closes even when the view is
                // already gone.
                if (isProgress && progress != null) {
                    progress.dismiss();
                }
                if (orderNoFinsihListView == null)
                    return;
                if (adapter == null)
                    return;
                // A first page replaces the rows, and any later page is appended to them.
                if (page == 1) {
                    taskList.clear();
                    joList.clear();
                }
                // The parsed total page count limits later pull-ups.
                maxPage = Integer.valueOf(response.getData().getPageInfo().getTotalPage());
                joList.addAll(response.getData().getJolist());
                taskList.addAll(response.getData().getList());
                LogUtil.log(logTag, "list.size:  " + taskList.size());
                adapter.notifyDataSetChanged();
                orderNoFinsihListView.onRefreshComplete();
                updateEmptyView();
            }

            @Override
            public void onError(Request request, Exception e) {
                // On error the lists keep their values, a page advanced by pull-up goes back, and the
                // progress started by loadData(true) is closed.
                if (isProgress && progress != null) {
                    progress.dismiss();
                }
                if (page > 1)
                    page -= 1;
                // With the view already destroyed there is no indicator to stop and no toast to
                // show.
                if (orderNoFinsihListView == null)
                    return;
                orderNoFinsihListView.onRefreshComplete();
                Toast.makeText(getContext(), R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }
        }, maps);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views, which the callbacks and the handler test before using them.
        if (binder != null)
            binder.unbind();
    }

    /**
     * Used as a case label, so it must remain a final int with a constant value.
     */
    private final int noMoreDataMsg = 1373;//没更多数据
    /**
     * Must match the code checked in onActivityResult.
     */
    private final int taskDetailRequestCode = 1461;
    /**
     * Without a Looper argument the handler runs messages on the thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case noMoreDataMsg:
                    // The delayed message may arrive after onDestroyView has unbound the list.
                    if (orderNoFinsihListView != null) {
                        orderNoFinsihListView.onRefreshComplete();
                        Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

}
