/*
 * Full-screen view of one image. start() puts the URL under "image_url" and launches the activity.
 * onCreate wires the back button first and then loads the URL into iv_pic through ImageLoaderUtil.
 * A missing or empty URL leaves the picture blank, but back still works.
 */
package com.lorrera.master20.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.utils.ImageLoaderUtil;

public class CommonImageDetailActivity extends BaseActivity {

    private ImageView backView;

    public static String imageUrlKey = "image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_image_detail);
        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(imageUrlKey);
        // The early return comes after the back listener is set, so the screen can still be closed
        // without an image.
        if (TextUtils.isEmpty(url)){
            return;
        }

        ImageView imageView = (ImageView) findViewById(R.id.iv_pic);
        ImageLoaderUtil.loadImage(this, url, imageView);
    }



    public static void start(Context context, String url){
        Intent i = new Intent(context, CommonImageDetailActivity.class);
        i.putExtra(imageUrlKey, url);
        context.startActivity(i);
    }
}
