/*
 * Adapts Glide to the gallery library's ImageLoader interface for showing local image files. Each
 * path is loaded as a file URI at the requested size, with both caches bypassed, and Glide's
 * request is kept in a keyed view tag.
 */
package com.lorrera.master20.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.example.administrator.ylserviceapp.R;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // Skipping the disk and memory caches means each call decodes the file again, so changes
        // to a file at the same path show up.
        Glide.with(activity)
                .load("file://"+path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)  //跳过内存缓存
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    // 请求保存在指定id的tag中
                    @Override
                    public void setRequest(Request request) {
                        // A keyed tag leaves the view's plain tag free; Glide's default target
                        // would store its request in that plain tag instead.
                        imageView.setTag(R.id.img_dialog, request);
                    }

                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.img_dialog);
                    }
                });
    }
}
