/*
 * Shows the customer center screen with its title text. Its only action is the back button, which
 * closes the activity.
 */
package com.lorrera.master20.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.BaseActivity;

public class CustomerCenterActivity extends BaseActivity{

    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_ceter);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        itemTopTv.setText("客服中心");
    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked(View view) {
        // The switch has a single case for the back button id.
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
        }
    }
}
