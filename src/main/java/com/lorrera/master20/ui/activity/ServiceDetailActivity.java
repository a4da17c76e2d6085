/*
 * Lets the user toggle the skills of one category in a grid and hands the choice back to the
 * caller. onCreate seeds selectedIds from the incoming comma-joined jsIds and wires up the grid,
 * the back button and the sure button. loadSkills then fills skills from the server entry whose id
 * equals jcId. The adapter, the click handler and the sure button share the same two lists, so
 * every change is made in place and followed by notifyDataSetChanged.
 */
package com.lorrera.master20.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.adapter.ServiceDetailGvAdapter;
import com.lorrera.master20.bean.Jclass;
import com.lorrera.master20.bean.ListOne;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the skills of one category for RegistFirstActivity. Sure returns jcId, jsId (the chosen ids
 * comma-joined) and isNeed; any other way out returns an Intent without extras.
 */
public class ServiceDetailActivity extends BaseActivity {

    private String jcId;
    private List<ListOne> skills = new ArrayList<>();
    /**
     * Ids are kept in the order they were ticked. This is the same list the adapter was given.
     */
    private List<String> selectedIds = new ArrayList<>();
    private ServiceDetailGvAdapter adapter;
    /**
     * Stays false until the server answers, so tapping sure before then reports isNeed as false.
     */
    private boolean needCertificate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // A cancelled result with an empty Intent is set first, so the system back key, the back
        // arrow, or leaving after a failed load all return it.
        setResult(RESULT_CANCELED, new Intent());
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.itemTop_tv)).setText(intent.getStringExtra("topName"));
        jcId = intent.getStringExtra("jcId");
        String jsIds = intent.getStringExtra("jsIds");
        if (!TextUtils.isEmpty(jsIds)) {
            // "3,7" becomes ["3","7"]; a null or empty extra leaves nothing selected.
            selectedIds.addAll(Arrays.asList(jsIds.split(",")));
        }
        adapter = new ServiceDetailGvAdapter(skills, this, selectedIds);
        GridView serviceDetailGv = (GridView) findViewById(R.id.serviceDetail_gv);
        serviceDetailGv.setAdapter(adapter);
        serviceDetailGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles the skill and mirrors the change in selectedIds; remove drops only the
                // first equal id.
                ListOne skill = skills.get(i);
                skill.setCheck(!skill.isCheck());
                if (skill.isCheck()) {
                    selectedIds.add(skill.getJsId());
                } else {
                    selectedIds.remove(skill.getJsId());
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.itemTop_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.serviceDetail_tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isNeed is true only when the category needs it and at least one skill is chosen.
                setResult(RESULT_OK, new Intent()
                        .putExtra("jcId", jcId)
                        .putExtra("jsId", TextUtils.join(",", selectedIds))
                        .putExtra("isNeed", needCertificate && !selectedIds.isEmpty()));
                finish();
            }
        });
        loadSkills();
    }

    private void loadSkills() {
        String url = "https://www.app-host.example/server/api/jujia/jujia";
        OkHttpClientManager.requestWithParams(url, new OkHttpClientManager.ResultCallback<ResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(ServiceDetailActivity.this, "网络链接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Every matching category with a non-null list is appended, and the last match
                // sets needCertificate.
                for (Jclass jclass : response.getData().getJclasslist()) {
                    if (jclass.getJcId().equals(jcId) && jclass.getListone() != null) {
                        needCertificate = jclass.isNeed();
                        skills.addAll(jclass.getListone());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new HashMap<String, String>());
    }
}
