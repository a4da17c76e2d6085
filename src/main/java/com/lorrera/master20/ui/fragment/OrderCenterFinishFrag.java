/*
 * Shows the user's accepted and completed tasks (status 3) in a pull-to-refresh list, thirty per
 * page. onCreateView binds the views, builds the adapter over taskList and joList, and requests
 * page 1. Pull-down resets page to 1, and pull-up advances it until maxPage is reached. Each reply
 * replaces the lists on page 1 or appends to them otherwise, then refreshes the adapter and the
 * empty-list image. Callbacks test the bound list view for null because onDestroyView clears it
 * while a request may still be running.
 */
package com.lorrera.master20.ui.fragment;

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
import com.lorrera.master20.ui.activity.task.TaskDetailActivity;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterFinishFrag extends Fragment {
    @BindView(R.id.orderFinish_listView)
    PullToRefreshListView orderFinishListView;
    @BindView(R.id.myPublish_iv)
    ImageView myPublishIv;

    private String logTag = OrderCenterFinishFrag.class.getSimpleName();
    private Unbinder binder;
    private List<ListBean> taskList = new ArrayList<>();
    private OrderAdapter adapter;
    private List<Jo> joList = new ArrayList<>();
    /**
     * page is the page last requested and maxPage the total from the last reply; with maxPage
     * still 0 before any reply, a pull-up on page 1 reports no more data.
     */
    private int page = 1, maxPage = 0, pageSize = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderfinish, null);
        //注解绑定
        binder = ButterKnife.bind(this, view);
        setupListView();
        loadOrderData();
        return view;
    }


    private void setupListView() {
        adapter = new OrderAdapter(getActivity(), taskList, joList);
        // The image is visible only while taskList is empty; INVISIBLE hides it but keeps its
        // space in the layout.
        myPublishIv.setVisibility(taskList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        orderFinishListView.setAdapter(adapter);
        //模式双向拉动
        orderFinishListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderFinishListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadOrderData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with totalPage 3 and page 3, nothing is requested and the handler
                // closes the indicator 100 ms later, after this listener has returned.
                if (page >= maxPage) {
                    handler.sendEmptyMessageDelayed(noMoreDataMsg, 100);
                    return;
                }
                // Advanced before the request; onError steps it back if the load fails.
                page += 1;
                loadOrderData();
            }
        });

        orderFinishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String jos = "";
                for (Jo jobOrder : joList) {
                    // List positions run one ahead of taskList, so position 1 is index 0. Every Jo
                    // with the task's JO_ID adds its name plus two spaces, e.g. two matches give
                    // "A  B  ", and no match leaves the string empty.
                    if (jobOrder.getJoId().equals(taskList.get(position - 1).getJO_ID())) {
                        jos += jobOrder.getJosName() + "  ";
                    }
                }
                // No result is expected back, unlike the unfinished-task list.
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class).putExtra("complete", "1")
                        .putExtra("data", taskList.get(position - 1))
                        .putExtra("service", jos);
                startActivity(intent);
            }
        });
    }


    public void loadOrderData() {
        LogUtil.log(logTag, "getOrderData--3");
        Map<String, String> maps = new HashMap<>();
        maps.put("mId", StaticBean.userConfig.getM_ID());
        maps.put("status", "3");    //任务状态   2:已接任务（未完成） 3:已接任务（已完成）...
        maps.put("page", page + "");
        maps.put("pageSize", pageSize + "");
        String url = "http://service.example/api/servicecentre/mynewtasklist";
        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onSuccess(RootBean response) {
                // A reply that arrives after onDestroyView finds this field nulled by the unbinder
                // and is dropped without touching the lists.
                if (orderFinishListView == null)
                    return;
                if (adapter == null)
                    return;
                // Page 1 comes from the first load or a pull-down, so the old rows are discarded;
                // any later page is appended.
                if (page == 1) {
                    taskList.clear();
                    joList.clear();
                }
                // totalPage arrives as a string and is parsed here; it bounds later pull-ups.
                maxPage = Integer.valueOf(response.getData().getPageInfo().getTotalPage());
                joList.addAll(response.getData().getJolist());
                taskList.addAll(response.getData().getList());
                LogUtil.log(logTag, "list.size:  " + taskList.size());
                adapter.notifyDataSetChanged();
                orderFinishListView.onRefreshComplete();
                updateEmptyView();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Undoes the pull-up advance so a retry asks for the same page; page never drops
                // below 1, and this runs before the view check so the counter stays right even
                // after the view is gone.
                if (page > 1)
                    page -= 1;
                if (orderFinishListView == null)
                    return;
                orderFinishListView.onRefreshComplete();
                Toast.makeText(getContext(), R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }
        }, maps);
    }

    public void updateEmptyView() {
        myPublishIv.setVisibility(taskList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the network callbacks and the handler test.
        if (binder != null)
            binder.unbind();
    }

    /**
     * Must stay a final int with a constant initializer, because it is used as a case label below.
     */
    private final int noMoreDataMsg = 1374;
    /**
     * Created with no Looper argument, so messages run on the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case noMoreDataMsg:
                    // The message is delayed, so the view may already be unbound when it arrives.
                    if (orderFinishListView != null) {
                        orderFinishListView.onRefreshComplete();
                        Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

}
