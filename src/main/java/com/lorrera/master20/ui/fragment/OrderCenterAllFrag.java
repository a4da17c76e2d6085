/*
 * Shows a paged, pull-to-refresh list of the user's orders, hosted inside MyOrderActivity. Pulling
 * down reloads page 1, and pulling up loads the next page until totalPages is reached. Each
 * response replaces or appends both the order list and the parallel category list that the item
 * click handler searches. Refresh spinners are stopped through a Handler after a short delay.
 * Returning from the detail screen with RESULT_OK reloads the list under the host's progress
 * indicator.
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
import com.lorrera.master20.bean.DataBean;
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

public class OrderCenterAllFrag extends Fragment {
    /**
     * These are private message codes used only by the handler below; they need only differ from
     * each other.
     */
    private final int refreshDoneWhat = 1370;
    private final int noMoreWhat = 1371;
    /**
     * This request code pairs startActivityForResult in the click handler with the check in
     * onActivityResult.
     */
    private final int detailRequestCode = 1460;

    private Unbinder binder;
    private String TAG = "OrderCenterAllFrag";
    private ProgressUtil progress;
    private OrderAdapter adapter;

    @BindView(R.id.orderAll_listView)
    PullToRefreshListView orderAllListView;
    @BindView(R.id.myPublish_iv)
    ImageView  myPublishIv;


    private List<ListBean> orders = new ArrayList<>();
    private List<Jo> joList = new ArrayList<>();

    /**
     * Pages are numbered from 1. totalPages stays 0 until the first response, so pulling up before
     * then takes the no-more branch.
     */
    private int page = 1;
    private int totalPages = 0;
    private int pageSize = 30;

    /**
     * Ends the refresh indicator 100 ms after a load finishes or is refused. The null checks cover
     * messages that arrive after onDestroyView has unbound the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case refreshDoneWhat:
                    if (orderAllListView != null) {
                        orderAllListView.onRefreshComplete();
                    }
                    break;

                case noMoreWhat:
                    if (orderAllListView != null) {
                        orderAllListView.onRefreshComplete();
                        Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    public OrderCenterAllFrag() {
    }

    private void setupList() {
        adapter = new OrderAdapter(getActivity(), orders, joList);
        orderAllListView.setAdapter(adapter);

        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        orderAllListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderAllListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with totalPages 3, a pull-up at page 2 moves to page 3 and loads
                // it, while at page 3 it only ends the spinner.
                if (page >= totalPages) {
                    handler.sendEmptyMessageDelayed(noMoreWhat, 100);
                } else {
                    page++;
                    loadOrders();
                }
            }
        });

        orderAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //传递任务大类
                String taskCategoryNames = "";
                for(Jo jo: joList){
                    if(jo.getJoId().equals(orders.get(position - 1).getJO_ID())){
                        taskCategoryNames += jo.getJosName()+"  ";
                    }
                }

                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("data", orders.get(position - 1)).putExtra("service",taskCategoryNames);
                // onActivityResult reloads the list when this detail screen finishes with
                // RESULT_OK.
                startActivityForResult(intent, detailRequestCode);
            }
        });
    }

    /**
     * StaticBean.userConfig must already be set, because it is read here with no fallback. The
     * current page and pageSize are sent as strings.
     */
    public void loadOrders() {
        LogUtil.log(TAG, "getOrderData--1");
        Map<String, String> params = new HashMap<>();
        params.put("", StaticBean.userConfig.getM_ID());
        params.put("status", "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        OkHttpClientManager.requestWithParams("http://www.homeservice.example/svc/api/servicecentre/mynewtasklist", new OkHttpClientManager.ResultCallback<RootBean>() {
            @Override
            public void onError(Request request, Exception exception) {
                if (progress != null) {
                    progress.dismiss();
                }
                LogUtil.log(TAG, "onError -- msg: " + exception.getMessage());
                handler.sendEmptyMessageDelayed(refreshDoneWhat, 100);
            }

            @Override
            public void onSuccess(RootBean response) {
                if (progress != null) {
                    progress.dismiss();
                }

                // These checks drop a response that arrives after the view is unbound or before
                // setupList has created the adapter.
                if (orderAllListView == null) return;
                if (adapter == null) return;

                // The total page count arrives as a string and is parsed here, so a non-numeric
                // value throws NumberFormatException.
                totalPages = Integer.valueOf(response.getData().getPageInfo().getTotalPage());
                // Page 1 replaces both lists, while later pages are appended. A reload from
                // onActivityResult keeps the current page, so it appends unless page is 1.
                if (page == 1) {
                    orders.clear();
                    joList.clear();
                }

                DataBean bean = response.getData();
                List<ListBean> tempList = bean.getList();
                List<Jo> tempJoList = bean.getJolist();
                LogUtil.log(TAG,"tempList.size:  "+tempList.size());
                // Orders and categories are appended together, so joList always holds the
                // categories of every loaded page for the click handler's id search.
                joList.addAll(tempJoList);
                orders.addAll(tempList);

                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(refreshDoneWhat, 100);
                // This shows the empty-state image only when no orders are loaded; otherwise it
                // hides it with INVISIBLE, which still keeps its layout space.
                updateEmptyView();
            }
        }, params);
    }

    public void updateEmptyView() {
        myPublishIv.setVisibility(orders.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderall, null);
        binder = ButterKnife.bind(this, view);
        setupList();
        loadOrders();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == detailRequestCode && resultCode == Activity.RESULT_OK) {
            // The progress indicator shown here is dismissed by whichever loadOrders callback,
            // onError or onSuccess, runs next.
            if (progress != null) progress.show();
            loadOrders();
        }
    }


    MyOrderActivity orderActivity;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        orderActivity = (MyOrderActivity) getActivity();
        progress = ((MyOrderActivity) getActivity()).getProgressUtil();

        if (progress != null) progress.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binder != null) binder.unbind();
    }
}
