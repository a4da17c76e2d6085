/*
 * Shows an agreement page in a WebView, using the title passed in the 'data' extra, with a back
 * button that closes the screen. The page is loaded once in onCreate, after the WebView is bound
 * and set up.
 */
package com.lorrera.master20.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;

public class XieYiActivity extends BaseActivity {
    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        // Must follow setContentView, since the fields are filled from the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        itemTopTv.setText(data);
        // JavaScript is enabled before the first load so the page's scripts run from the start.
        xieyiweb.getSettings().setJavaScriptEnabled(true);
        // Loading each link in this same WebView keeps navigation inside the screen. Returning
        // true tells the WebView the load has been handled.
        xieyiweb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        xieyiweb.loadUrl("http://www.service-platform.example/app/web/shifu/xieyi");
    }

    /**
     * ButterKnife.bind fills these fields even though they are declared after onCreate, because
     * field order makes no difference.
     */
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @BindView(R.id.xieyiweb)
    WebView xieyiweb;

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        finish();
    }
}
