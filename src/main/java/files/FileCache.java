package files;

import android.content.Context;

import java.io.File;

/**
 * Where a downloaded URL is kept: the app's cache folder, under the URL's hash.
 */
public final class FileCache {
    public static File getCacheFile(Context context, String url) {
        return new File(context.getCacheDir(), String.valueOf(url.hashCode()));
    }
}
