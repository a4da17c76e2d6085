// Stand-in for GalleryFinal 1.4.x (cn.finalteam.galleryfinal), which no registry serves: single pick and camera capture through the system's own intents.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    static final String EXTRA_REQUEST_CODE = "request_code";
    static final String EXTRA_CAMERA = "camera";

    private static CoreConfig sCoreConfig;
    static OnHanlderResultCallback sCallback;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, false, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, true, callback);
    }

    private static void open(int requestCode, boolean camera, OnHanlderResultCallback callback) {
        sCallback = callback;
        Context context = sCoreConfig.context;
        Intent intent = new Intent(context, PhotoSelectActivity.class)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .putExtra(EXTRA_CAMERA, camera)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
