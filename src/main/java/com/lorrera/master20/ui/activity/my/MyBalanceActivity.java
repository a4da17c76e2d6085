/*
 * Shows the logged-in master's balance history in a vertical list. onCreate builds the list around
 * the records field, and loadRecords then posts the master id. On a reply with status 0 it
 * replaces records in place and notifies the adapter. Any other status shows the server's desc
 * text, and a network failure shows a toast; both leave the list as it was.
 */
package com.lorrera.master20.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.adapter.MyMoneyDetailAdapter;
import com.lorrera.master20.bean.MoneyDetailBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The master's balance records: income, withdrawals and rejected withdrawals.
 */
public class MyBalanceActivity extends BaseActivity {

    /**
     * Owned here and handed to the adapter, so it must be changed in place, never reassigned.
     */
    private List<MoneyDetailBean.DataBean.JBalanceDetailsListBean> records = new ArrayList<>();
    private MyMoneyDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        ((TextView) findViewById(R.id.itemTop_tv)).setText("余额明细");
        findViewById(R.id.itemTop_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_my_balance);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMoneyDetailAdapter(this, records);
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        // Reads the session at call time, so StaticBean.userConfig must already be set; if it is
        // null, this throws before any request goes out.
        params.put("mId", StaticBean.userConfig.getM_ID());
        OkHttpClientManager.requestWithParams("http://www.service.example/app/api/servicecentre/balancedetails", new OkHttpClientManager.ResultCallback<MoneyDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(MyBalanceActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MoneyDetailBean response) {
                // Status 0 is the only value treated as success; otherwise the old rows stay on
                // screen.
                if (response.getMsg().getStatus() != 0) {
                    Toast.makeText(MyBalanceActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing before adding keeps a second load from doubling the rows.
                records.clear();
                records.addAll(response.getData().getJBalanceDetailsList());
                adapter.notifyDataSetChanged();
            }
        }, params);
    }
}
