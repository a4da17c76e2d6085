/*
 * Builds a home screen list of system messages for a city, whose adapter also shows the day's
 * order count and income. onCreateView sets up the list, creates the adapter synchronously through
 * showMessages, and then starts two asynchronous loads. The message load refills the shared
 * messages list, and the daily-info load writes texts into the adapter's first row. The daily info
 * is fetched again on every onResume.
 */
package com.lorrera.master20.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.lorrera.master20.adapter.SystemMsgAdapter;
import com.lorrera.master20.api.MasterApi;
import com.lorrera.master20.bean.DayInfoBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.bean.SystemMsgBean;
import com.lorrera.master20.ui.activity.MainActivity;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFrag extends Fragment {
    /**
     * This is created lazily by showMessages and survives onDestroyView, so a recreated view
     * reattaches the same adapter.
     */
    public SystemMsgAdapter adapter;

    private MainActivity activity;
    private Unbinder binder;
    private SpUtil prefs;
    private ProgressUtil progress;

    private String TAG = "HomeFrag";

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private final int listLimit = 20;
    /**
     * This list is refilled in place with clear then addAll rather than replaced. It is the same
     * instance that showMessages hands to the adapter when the adapter is first created.
     */
    private List<SystemMsgBean.SystemMsg> messages = new ArrayList<>();


    public HomeFrag() {
    }

    /**
     * 获取当日订单数、日收入
     */
    public void loadDailyInfo(){
        Map<String,String> params = new HashMap<>();
        // This falls back to the user stored in preferences when the static copy is empty. prefs
        // is assigned in onCreateView, so this must not run before that.
        if(StaticBean.userConfig==null){
            StaticBean.userConfig = prefs.getUserInfo();
        }
        if(StaticBean.userConfig==null){
            ToastUtils.showShortToast(activity, "");
            return;
        }

        params.put("", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("http://www.homeservice.example/svc//api/servicecentre/dailyinfo", new OkHttpClientManager.ResultCallback<DayInfoBean>() {
            @Override
            public void onError(Request request, Exception exception) {
            }

            @Override
            public void onSuccess(DayInfoBean dayInfo) {
                // A non-zero status or a null data block is ignored silently, and onError is
                // empty, so failures leave the last shown values in place.
                if (dayInfo.getMsg().getStatus() != 0 || dayInfo.getData() == null) {
                    return;
                }
                int singularNum = dayInfo.getData().getSingularNum();
                LogUtil.log(TAG,"singularNum: "+singularNum);
                int orderCount = dayInfo.getData().getSingularNum();
                double dailyIncome = dayInfo.getData().getDailyIncome();
                adapter.setOrderCountText(""+orderCount);
                // The double is turned into text with Java's default formatting, so 12.5 shows as
                // "12.5" and 12 shows as "12.0".
                adapter.setIncomeText(""+dailyIncome+"");
                // Only position 0 is redrawn, since that row alone carries the count and income
                // texts set just above.
                adapter.notifyItemChanged(0);
            }
        },params);

    }

    /**
     * The URL is built from the city code. A non-zero status, null data, a null list or an empty
     * list all return early and leave the current messages untouched.
     */
    public void loadSystemMessages(String cityCode){
        LogUtil.log(TAG, "getSystemMsg === cityCode: " +cityCode);
        String url = MasterApi.getMasterInformationUrl(cityCode);

        OkHttpClientManager.requestUrl(url, new OkHttpClientManager.ResultCallback<SystemMsgBean>() {
            @Override
            public void onError(Request request, Exception exception) {
            }

            @Override
            public void onSuccess(SystemMsgBean data) {
                if (data.getMsg().getStatus() != 0) {
                    return;
                }

                SystemMsgBean.DataBean dataBean = data.getData();
                if (dataBean == null) {
                    return;
                }

                List<SystemMsgBean.SystemMsg> list = dataBean.getList();
                if (list != null) {
                    if (list.size() == 0) {
                        return;
                    }

                    messages.clear();
                    messages.addAll(list);
                    showMessages(messages);
                }
            }
        });
    }

    /**
     * When no adapter exists yet, one is created over the given list and attached; otherwise the
     * existing adapter is only told that its data changed.
     */
    public void showMessages(List<SystemMsgBean.SystemMsg> messages) {
        if (adapter == null) {
            adapter = new SystemMsgAdapter(getActivity(), messages);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_home_frag, null);
        binder = ButterKnife.bind(this, view);

        activity = (MainActivity) getActivity();
        progress = new ProgressUtil(getActivity());
        // prefs must be created here, before loadDailyInfo runs below, because loadDailyInfo reads
        // it when the static user config is null.
        prefs=new SpUtil(activity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // On the first creation adapter is still null here. After a view is recreated, this
        // reattaches the adapter that was kept from the previous view.
        mRecyclerView.setAdapter(adapter);

        loadSystemMessages(prefs.getString("cityCode"));
        // This runs synchronously, so the adapter exists before either asynchronous callback,
        // including loadDailyInfo's, which calls adapter methods.
        showMessages(messages);
        loadDailyInfo();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binder != null) binder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this repeats the request already made from onCreateView, so the daily
        // info is fetched twice.
        loadDailyInfo();
    }
}
