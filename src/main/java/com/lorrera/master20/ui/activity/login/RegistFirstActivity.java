/*
 * Loads service categories from the server, lets the user open each one in ServiceDetailActivity
 * to choose services, then passes the collected choices on to RegistActivity. onCreate reads the
 * haveAccent and jpPhoneNum extras and starts loadServiceList. On success, that call fills
 * jclasses and has initServiceList build the list and its click handler. Each detail screen
 * returns a jcId/jsId pair through onActivityResult, which stores it in one of four slots keyed by
 * category id "1" to "4". It then rebuilds the comma-joined jcIdSum and jsIdSum that the bottom
 * next button checks and forwards.
 */
package com.lorrera.master20.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.Jclass;
import com.lorrera.master20.bean.ResponseBean;
import com.lorrera.master20.ui.activity.BaseActivity;
import com.lorrera.master20.ui.activity.ServiceDetailActivity;
import com.lorrera.master20.utils.DateUtils;
import com.lorrera.master20.utils.DialogUtils;
import com.lorrera.master20.utils.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistFirstActivity extends BaseActivity {

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.registFirst_lv)
    ListView registFirstLv;
    @BindView(R.id.itemTop_tv_next)
    TextView itemTopTvNext;
    @BindView(R.id.registFirst_tvNext)
    TextView registFirstTvNext;
    /**
     * Categories from the last successful load, in the same order as the list rows, so a row
     * position indexes straight into this list.
     */
    private List<Jclass> jclasses = new ArrayList<>();
    private String selectedJcId;
    private SimpleAdapter serviceAdapter;
    private Map<String, String> paramMap;
    private List<String> jcNameList = new ArrayList<>();
    private List<String> jsIdList = new ArrayList<>();
    private List<String> jcIdList = new ArrayList<>();
    /**
     * Joined results of the four slots, rebuilt after every returned result. Both stay empty until
     * the first one comes back.
     */
    private String jcIdSum = "";
    private String jsIdSum = "";
    /**
     * One slot per category id "1" to "4". Results for any other id are not stored, and an empty
     * slot means nothing has come back for that category.
     */
    private String jcId1 = "";
    private String jcId2 = "";
    private String jcId3 = "";
    private String jcId4 = "";
    private String jsId1 = "";
    private String jsId2 = "";
    private String jsId3 = "";
    private String jsId4 = "";
    private String haveAccent;
    private boolean isNeed;
    private String selectedJcName;
    private String jpPhoneNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_first);
        // The views must be bound after setContentView and before loadIntentData, because the
        // lookup needs the inflated layout and loadIntentData writes to itemTopTv.
        ButterKnife.bind(this);
        loadIntentData();
        loadServiceList();
    }

    private void loadIntentData() {
        itemTopTv.setText("服务信息");
        paramMap = new HashMap<>();
        Intent intent = getIntent();
        haveAccent = intent.getStringExtra("haveAccent");
        jpPhoneNum = intent.getStringExtra("jpPhoneNum");
    }

    /**
     * 初始化服务列表
     */
    private void initServiceList() {
        // Builds one row map per category, with its name under "content", which the adapter shows
        // in item_JcName.
        List<Map<String, Object>> listItem = new ArrayList<>();
        for (int i = 0; i < jclasses.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("content", jclasses.get(i).getJcName());
            listItem.add(map);
        }
        serviceAdapter = new SimpleAdapter(this, listItem, R.layout.item_servicefour,
                new String[]{"content"}, new int[]{R.id.item_JcName});
        registFirstLv.setAdapter(serviceAdapter);
        registFirstLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into jclasses, because the adapter rows
                // were built from that list in the same order.
                selectedJcId = jclasses.get(i).getJcId();
                Intent intent = new Intent(RegistFirstActivity.this, ServiceDetailActivity.class);
                selectedJcName = jclasses.get(i).getJcName().toString();
                intent.putExtra("topName", jclasses.get(i).getJcName().toString());
                intent.putExtra("jcId", jclasses.get(i).getJcId());
                // The services saved earlier for this category are sent back in as jsIds. Only ids
                // "1" to "4" get this extra.
                if (jclasses.get(i).getJcId().equals("1")) {
                    intent.putExtra("jsIds", jsId1 + "");
                } else if (jclasses.get(i).getJcId().equals("2")) {
                    intent.putExtra("jsIds", jsId2 + "");
                } else if (jclasses.get(i).getJcId().equals("3")) {
                    intent.putExtra("jsIds", jsId3 + "");
                } else if (jclasses.get(i).getJcId().equals("4")) {
                    intent.putExtra("jsIds", jsId4 + "");
                }
                // Request code 0 is the only code onActivityResult acts on.
                startActivityForResult(intent, 0);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String jcId = "";
        String jsId = "";
        // isNeed is replaced by every returned result, so the last detail screen to return decides
        // the value forwarded.
        isNeed = data.getBooleanExtra("isNeed", false);
        // Both extras must be present. Otherwise jcId stays "", the switch below matches no case,
        // and every slot keeps its earlier value.
        if (data.getStringExtra("jcId") != null && data.getStringExtra("jsId") != null) {
            jcId = data.getStringExtra("jcId");
            jsId = data.getStringExtra("jsId");
        } else {
            Log.e("tag", "=======按下返回键了=====");
        }
        if (requestCode != 0) {
            return;
        }
        switch (jcId) {
            case "1":
                jcId1 = jcId;
                jsId1 = jsId;
                break;
            case "2":
                jcId2 = jcId;
                jsId2 = jsId;
                break;
            case "3":
                jcId3 = jcId;
                jsId3 = jsId;
                break;
            case "4":
                jcId4 = jcId;
                jsId4 = jsId;
                break;
        }
        // Example: only category 2 returned, with jsId "5,6", gives jcIdSum ",2,," and jsIdSum
        // ",5,6,,".
        jcIdSum = jcId1 + "," + jcId2 + "," + jcId3 + "," + jcId4;
        jsIdSum = jsId1 + "," + jsId2 + "," + jsId3 + "," + jsId4;

        // Trims the last two characters for the log only. jsIdSum always holds three commas, so
        // the substring cannot go out of range.
        Log.i("tag", "========jsIdSum====" + jsIdSum.substring(0, jsIdSum.length() - 2));
        Log.i("tag", "========jcIdSum====" + jcIdSum);

    }

    @OnClick({R.id.itemTop_ivBack, R.id.itemTop_tv_next, R.id.registFirst_tvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            // The top next text closes the screen just as the back icon does.
            case R.id.itemTop_tv_next:
                finish();
                break;
            case R.id.registFirst_tvNext:
                // With every slot empty, jsIdSum is ",,," (length 3). One stored id such as "5"
                // makes it ",,,5" (length 4), which passes.
                if (jsIdSum.length() < 4) {
                    DialogUtils.showToast(RegistFirstActivity.this, "请选择服务类别");
                    return;
                }
                startActivity(new Intent(this, RegistActivity.class)
                        .putExtra("jcIdSum", jcIdSum)
                        .putExtra("jsIdSum", jsIdSum)
                        .putExtra("haveAccent", haveAccent)
                        .putExtra("jpPhoneNum", jpPhoneNum + "")
                        .putExtra("isNeed", isNeed));
                break;

        }
    }


    /**
     * 加载服务类别列表
     */
    private void loadServiceList() {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // fails or succeeds.
        DateUtils.showProgress(RegistFirstActivity.this, "拼命加载中...");
        Map<String, String> mapParam = new HashMap<>();
        // The request carries one empty key/value pair, and no user data is sent.
        mapParam.put("", "");
        String url = "https://www.app-host.example/server/api/jujia/jujia";
        OkHttpClientManager.requestWithParams(url, (new OkHttpClientManager.ResultCallback<ResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                onLoadStepDone();
                DateUtils.dismiss();
                Toast.makeText(RegistFirstActivity.this, "网络链接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                DateUtils.dismiss();
                onLoadStepDone();
                // The list is cleared first, so a repeated load replaces the categories rather
                // than appending to them.
                jclasses.clear();
                jclasses.addAll(responseBean.getData().getJclasslist());
                initServiceList();
            }
        }), mapParam);
    }

    /**
     * 加载步骤
     */
    private int finishedCount;


    /**
     * Counts finished load steps and dismisses the progress only when the count reaches exactly 2.
     * Later calls raise the count without dismissing again.
     */
    void onLoadStepDone() {
        finishedCount++;
        if (finishedCount == 2)
            DateUtils.dismiss();
    }
}
