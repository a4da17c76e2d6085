/*
 * Loads network images into ImageViews through Glide, with placeholder images and full disk
 * caching, either plain or as circular portraits.
 */
package com.lorrera.master20.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.ylserviceapp.R;

public class ImageLoaderUtil {

	private static int placeholderRes = R.drawable.loading;//默认图片
	private static int defaultPortrait = R.mipmap.evaluate_portrait3;//默认头像

	/**
	 * Activity.isDestroyed needs API 17, which matches the target annotation. Glide refuses to
	 * start a load for a destroyed activity, hence the early return.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static void loadCircleImage(Activity activity,String url,ImageView view){
		//判断activity是否已销毁
		if(activity==null||activity.isDestroyed()){
			return;
		}
		//使用Glide加载图片
		Glide.with(activity)
				.load(url)
				.placeholder(defaultPortrait)
				.transform(new GlideCircleTransform(activity))
				.skipMemoryCache(false)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(view);
	}

	public static void loadImage( Context context,String url,ImageView view){
		if(context!=null){
			// A null context skips the load entirely and leaves the view as it is; a failed load
			// shows the loadingfaild drawable.
			Glide.with(context)
					.load(url)
					.placeholder(placeholderRes)
					.error(R.drawable.loadingfaild)
					.skipMemoryCache(false)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(view);
		}
	}

}
