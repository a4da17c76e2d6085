/*
 * Lets the user pick an ethnic group from a fixed list and returns the choice to the calling
 * screen. onCreate binds the views and fills the ListView through a SimpleAdapter whose rows each
 * map the key "content" to one name. It also shows any current value passed in the "data" extra.
 * Tapping a row returns that name in a "data" extra with RESULT_OK and finishes, while the back
 * button finishes without a result.
 */
package com.lorrera.master20.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NationalActivity extends BaseActivity {

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.national_tvSelectedNational)
    TextView nationalTvSelectedNational;
    @BindView(R.id.ational_lv)
    ListView ationalLv;
    /**
     * Filled by initList. The click listener indexes it by list position, which works because the
     * rows are built from it in the same order.
     */
    private String[] nations;
    private String selectedNational;
    private SimpleAdapter adapter;

    private void setTitle() {
        itemTopTv.setText("民族");
    }

    private void initList() {
        nations =  new String[]{
                "汉族", "壮族", "回族", "满族", "维吾尔族", "苗族", "彝族", "土家族", "藏族", "蒙古族", "侗族", "布依族", "瑶族", "白族",
                "朝鲜族", "哈尼族", "黎族", "哈萨克族", "傣族", "畲族", "傈僳族", "东乡族", "仡佬族", "拉祜族", "佤族", "水族", "纳西族",
                "羌族", "土族", "仫佬族", "锡伯族", "柯尔克孜族", "景颇族", "达斡尔族", "撒拉族", "布朗族", "毛南族", "塔吉克族", "普米族",
                "阿昌族", "怒族", "鄂温克族", "京族", "基诺族", "德昂族", "保安族", "俄罗斯族", "裕固族", "乌孜别克族", "门巴族", "鄂伦春族",
                "独龙族", "赫哲族", "高山族", "珞巴族", "塔塔尔族"

        };
		/** 填充listview **/
        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        // One map per name, in array order, so row position 0 shows nations[0], position 1 shows
        // nations[1], and so on.
        for (int i = 0; i < nations.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", nations[i]);
            datas.add(map);
        }
        // The "content" value of each map fills the item_nationName TextView of one item_national
        // row.
        adapter = new SimpleAdapter(NationalActivity.this, datas,
                R.layout.item_national, new String[]{"content"},
                new int[]{R.id.item_nationName});
        ationalLv.setAdapter(adapter);
        ationalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nationalTvSelectedNational.setText(nations[position]);
                selectedNational = nations[position];
                // 传递数据
                Intent intent = new Intent();
                intent.putExtra("data", nations[position]);
                // The caller receives the name under the same "data" key this screen reads when it
                // opens.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national);
        ButterKnife.bind(this);
        // Both calls use bound fields, so they must come after ButterKnife.bind.
        setTitle();
        initList();
        // The label changes only for a non-empty value; a missing or empty extra leaves the
        // layout's own text.
        if (getIntent().getStringExtra("data") != null && !getIntent().getStringExtra("data").equals("")) {
            nationalTvSelectedNational.setText("当前民族：" + getIntent().getStringExtra("data"));
        }
    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        finish();
    }
}
