/*
 * Shows a fixed page with a code image to follow the public account, titled by initTitle, and a
 * back button that only closes it.
 */
package com.lorrera.master20.ui.activity.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.BaseActivity;

public class QrCodeAcrtivity extends BaseActivity {


    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.qrcode_ivCode)
    ImageView qrcodeIvCode;

    private void initTitle() {
        itemTopTv.setText("关注公众号");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_acrtivity);
        // bind must follow setContentView, since views are looked up in the inflated layout, and
        // must come before initTitle, which uses itemTopTv.
        ButterKnife.bind(this);
        initTitle();
    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        finish();
    }
}
