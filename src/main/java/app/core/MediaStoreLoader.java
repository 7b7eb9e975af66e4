package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.load.Options;

import java.io.File;

/**
 * Loads MediaStore content URIs: from the file behind the URI where the app has legacy storage
 * access, else through the URI itself.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MediaStoreLoader implements ModelLoader2<Uri, Object> {
    private final Context context;
    private final ModelLoader2 fileLoader;
    private final ModelLoader2 uriLoader;
    private final Class dataClass;

    public MediaStoreLoader(Context context, ModelLoader2 fileLoader, ModelLoader2 uriLoader, Class dataClass) {
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public boolean handles(Uri uri) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    @Override
    public LoadData<Object> buildLoadData(Uri uri, int width, int height, Options options) {
        if (Environment.isExternalStorageLegacy()) {
            // Glide builds load data off the main thread, so the path query may block here.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return fileLoader.buildLoadData(new File(cursor.getString(0)), width, height, options);
                }
            }
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }
}
