/*
 * Application subclass that stores itself in a static field, so code without a context can reach
 * one. It also sets up the GalleryFinal picker with a Glide-backed image loader and the default
 * theme.
 */
package com.lorrera.master20;

import android.app.Application;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.lorrera.master20.utils.GlideImageLoader;

public class MasterApplication extends Application {

    private static MasterApplication instance;

    public static MasterApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before GalleryFinal is initialised, so getInstance returns null only until
        // this onCreate runs. StoragePaths relies on it.
        instance = this;
        GalleryFinal.init(new CoreConfig.Builder(this, new GlideImageLoader(), ThemeConfig.DEFAULT).build());
    }
}
