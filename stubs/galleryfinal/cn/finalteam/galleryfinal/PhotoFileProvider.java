// Stand-in for GalleryFinal 1.4.x (cn.finalteam.galleryfinal), which no registry serves: single pick and camera capture through the system's own intents.
package cn.finalteam.galleryfinal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write the capture into a file of the cache dir, through a content Uri that
 * PhotoSelectActivity grants it. Declared in the manifest with the authority
 * "<package>.galleryfinal", not exported, grantUriPermissions on.
 */
public class PhotoFileProvider extends ContentProvider {
    static Uri uriFor(Context context, File cacheFile) {
        return new Uri.Builder()
                .scheme("content")
                .authority(context.getPackageName() + ".galleryfinal")
                .appendPath(cacheFile.getName())
                .build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
