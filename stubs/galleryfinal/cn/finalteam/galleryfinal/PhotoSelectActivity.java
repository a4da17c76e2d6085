// Stand-in for GalleryFinal 1.4.x (cn.finalteam.galleryfinal), which no registry serves: single pick and camera capture through the system's own intents.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Fires the system pick or capture intent and hands its image, as a file in the cache dir, to the
 * callback given to GalleryFinal.
 */
public class PhotoSelectActivity extends Activity {
    private static final int REQUEST_PHOTO = 1;
    private static final String STATE_CAPTURE_FILE = "capture_file";

    private int mRequestCode;
    private File mCaptureFile;

    /**
     * This activity has no screen of its own and no crop or edit step. It starts the system picker
     * or camera at once and hands at most one PhotoInfo to onHanlderSuccess. GalleryFinal's own
     * PhotoSelectActivity shows its photo grid with folders and multi-select.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestCode = getIntent().getIntExtra(GalleryFinal.EXTRA_REQUEST_CODE, 0);
        if (savedInstanceState != null) {
            String capturePath = savedInstanceState.getString(STATE_CAPTURE_FILE);
            mCaptureFile = capturePath == null ? null : new File(capturePath);
            return;
        }
        try {
            Intent intent;
            if (getIntent().getBooleanExtra(GalleryFinal.EXTRA_CAMERA, false)) {
                mCaptureFile = File.createTempFile("capture", ".jpg", getCacheDir());
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, PhotoFileProvider.uriFor(this, mCaptureFile))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_PICK)
                        .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (IOException | ActivityNotFoundException e) {
            deliver(null, e.toString());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCaptureFile != null) {
            outState.putString(STATE_CAPTURE_FILE, mCaptureFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            deliver(null, "cancelled");
        } else if (mCaptureFile != null) {
            deliver(mCaptureFile.getPath(), null);
        } else if (data == null || data.getData() == null) {
            deliver(null, "no image picked");
        } else {
            try {
                // The callback gets a copy in the cache dir, not the gallery file's own path as
                // GalleryFinal gives.
                deliver(copyToCache(data.getData()), null);
            } catch (IOException e) {
                deliver(null, e.toString());
            }
        }
    }

    private String copyToCache(Uri uri) throws IOException {
        File file = File.createTempFile("pick", ".jpg", getCacheDir());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file.getPath();
    }

    private void deliver(String path, String errorMsg) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.sCallback;
        GalleryFinal.sCallback = null;
        if (path != null) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(path);
            callback.onHanlderSuccess(mRequestCode, Collections.singletonList(photoInfo));
        } else {
            if (mCaptureFile != null) {
                mCaptureFile.delete();
            }
            callback.onHanlderFailure(mRequestCode, errorMsg);
        }
        finish();
    }
}
