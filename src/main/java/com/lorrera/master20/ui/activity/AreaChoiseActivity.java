/*
 * Three-column province, city and county picker fed by a network lookup that returns the children
 * of a parent code. onCreate gives each RecyclerView its own adapter over a list field and then
 * loads the top level with parent "0". The first province is checked automatically and its cities
 * are requested. Tapping a province reloads cities and empties counties, and tapping a city loads
 * its counties. Tapping a county returns the three selected beans as the activity result and
 * finishes.
 */
package com.lorrera.master20.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.adapter.CommonAreaAdapter;
import com.lorrera.master20.bean.CommonAreaBean;
import com.lorrera.master20.customerview.RecycleViewDivider;
import com.lorrera.master20.ui.activity.login.RegistActivity;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaChoiseActivity extends android.support.v7.app.AppCompatActivity {
    @BindView(R.id.common_iv_back)
    ImageView common_iv_back;
    @BindView(R.id.province_rv)
    RecyclerView provinceRv;
    @BindView(R.id.city_rv)
    RecyclerView cityRv;
    @BindView(R.id.county_rv)
    RecyclerView countyRv;
    private ProgressUtil progressUtil;
    private CommonAreaAdapter provinceAdapter;
    private CommonAreaAdapter cityAdapter;
    private CommonAreaAdapter countyAdapter;

    /**
     * The level passed to loadAreas decides which list the response fills; the province level also
     * skips the progress dialog.
     */
    private final int provinceLevel = 1;
    private final int cityLevel = 2;
    private final int countyLevel = 3;

    /**
     * These exact list instances are handed to the adapters in onCreate, so they must be changed
     * in place with clear/addAll and never reassigned, or the adapters would keep showing the old
     * lists.
     */
    private List<CommonAreaBean.AreaBean> provinces = new ArrayList<>();
    private List<CommonAreaBean.AreaBean> cities = new ArrayList<>();
    private List<CommonAreaBean.AreaBean> counties = new ArrayList<>();

    /**
     * selectedCity is set only by a city tap and is not reset by a province tap, but a province
     * tap empties the county list, so a county can be picked only after a new city tap.
     */
    private CommonAreaBean.AreaBean selectedProvince;
    private CommonAreaBean.AreaBean selectedCity;
    private CommonAreaBean.AreaBean selectedCounty;

    /**
     * 加载指定级别下的地区列表
     */
    private void loadAreas(final int level, String pId){
        // The initial province load shows no dialog; deeper levels show it unless it is already
        // visible, so overlapping requests share one dialog.
        if (level != provinceLevel && !progressUtil.isShowing()){
            progressUtil.show();
        }
        Map<String, String> map = new HashMap<>();
        // pId is the parent area's code: "0" for provinces, then the D_CODE of the chosen province
        // or city.
        map.put("pId", pId);
        // The request is tagged with this activity so onDestroy can cancel it by that tag.
        OkHttpClientManager.requestWithTag(this, "http://www.service-host.example/ggw/api/nursingHome/hNursingHomes/getDoMainById",  new OkHttpClientManager.ResultCallback<CommonAreaBean>(){

            @Override
            public void onError(Request request, Exception exception) {
                if (progressUtil == null) {
                    return;
                }
                // The dismiss conditions mirror the show condition above, so the province level
                // never dismisses a dialog it did not open.
                if (level != provinceLevel) {
                    progressUtil.dismiss();
                }
                Toast.makeText(AreaChoiseActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CommonAreaBean response) {
                if (level != provinceLevel){
                    progressUtil.dismiss();
                }
                CommonAreaBean.DataBean data = response.getData();
                if (data == null){
                    Toast.makeText(AreaChoiseActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                List<CommonAreaBean.AreaBean> list = data.getList();

                // An empty list is handled like an error: the toast is shown and that column keeps
                // its previous contents.
                if (list == null || list.size() == 0){
                    Toast.makeText(AreaChoiseActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                switch(level){
                    case provinceLevel:
                        provinces.clear();
                        provinces.addAll(list);
                        // Checking the first province and requesting its cities gives the first
                        // two columns content at start-up; the county column stays empty until a
                        // city is tapped.
                        CommonAreaBean.AreaBean firstProvince = provinces.get(0);
                        firstProvince.setChecked(true);
                        provinceAdapter.notifyDataSetChanged();
                        // 加载第一个省份下的城市
                        loadAreas(cityLevel, firstProvince.getD_CODE());
                        selectedProvince = firstProvince;
                        break;
                    case cityLevel:
                        cities.clear();
                        cities.addAll(list);
                        cityAdapter.notifyDataSetChanged();
                        break;
                    case countyLevel:
                        counties.clear();
                        counties.addAll(list);
                        countyAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        } ,map);
    }

    private void initListeners(){
        common_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        provinceAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single selection: all items are unchecked before the tapped one is checked.
                for (CommonAreaBean.AreaBean bean : provinces){
                    bean.setChecked(false);
                }
                CommonAreaBean.AreaBean bean = provinces.get(position);
                bean.setChecked(true);
                provinceAdapter.notifyDataSetChanged();
                // 加载所选省份下的城市
                loadAreas(cityLevel, bean.getD_CODE());
                selectedProvince = bean;

                // Counties belong to the previously chosen city, so they are cleared right away
                // instead of waiting for a city tap.
                counties.clear();
                countyAdapter.notifyDataSetChanged();
            }
        });
        cityAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (CommonAreaBean.AreaBean bean : cities){
                    bean.setChecked(false);
                }
                CommonAreaBean.AreaBean bean = cities.get(position);
                bean.setChecked(true);
                cityAdapter.notifyDataSetChanged();
                // 加载所选城市下的区县
                loadAreas(countyLevel, bean.getD_CODE());
                selectedCity = bean;

            }
        });
        countyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (CommonAreaBean.AreaBean bean : counties){
                    bean.setChecked(false);
                }
                // Unlike the other two columns, the county adapter is not notified, because the
                // activity finishes right after.
                CommonAreaBean.AreaBean bean = counties.get(position);
                bean.setChecked(true);
                selectedCounty = bean;

                // The result intent is delivered through setResult to whichever activity started
                // this one; the extra keys are "extra_province", "extra_city" and "extra_count".
                Intent data = new Intent(AreaChoiseActivity.this, RegistActivity.class);
                data.putExtra("extra_province", selectedProvince);
                data.putExtra("extra_city", selectedCity);
                data.putExtra("extra_count", selectedCounty);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_choise);
        ButterKnife.bind(this);

        progressUtil = new ProgressUtil(this);
        // One divider decoration instance is added to all three lists.
        RecycleViewDivider divider = new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.common_line));

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager already
        // attached to one RecyclerView cannot be attached to another.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        provinceAdapter = new CommonAreaAdapter(this, provinces);
        provinceRv.setLayoutManager(layoutManager);
        provinceRv.addItemDecoration(divider);
        provinceRv.setAdapter(provinceAdapter);

        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(this);
        cityAdapter = new CommonAreaAdapter(this, cities);
        cityRv.setLayoutManager(cityLayoutManager);
        cityRv.addItemDecoration(divider);
        cityRv.setAdapter(cityAdapter);

        LinearLayoutManager countyLayoutManager = new LinearLayoutManager(this);
        countyAdapter = new CommonAreaAdapter(this, counties);
        countyRv.setLayoutManager(countyLayoutManager);
        countyRv.addItemDecoration(divider);
        countyRv.setAdapter(countyAdapter);

        // Must run after the adapters are created, since initListeners registers item listeners on
        // them.
        initListeners();

        loadAreas(provinceLevel, "0");
    }

    @Override
    protected void onDestroy() {
        if (progressUtil != null && progressUtil.isShowing()){
            progressUtil.dismiss();
        }

        // Cancels the requests sent with this activity as their tag before the activity goes away.
        OkHttpClientManager.cancelTag(this);
        super.onDestroy();
    }
}
