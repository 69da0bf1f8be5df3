/*
 * Fetches a theme archive on a worker thread and unpacks it beside the themes folder as
 * "<name>.part". Only after the whole archive is written is that folder renamed to the theme's own
 * name, so an incomplete theme never appears under that name. Any failure removes the partial
 * folder and yields false. onPostExecute then runs on the UI thread and uses that result to update
 * the preview activity's button, progress bar and notifications.
 */
package download;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.foldlauncher.launcher.R;
import com.lib.request.Request;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.view.DownLoadButton;
import com.welrovan.theme.store.ThemePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import themeutil.ThemeActionListener;

/**
 * Downloads a theme's zip and unpacks it into the theme folder of its name; then the preview's
 * button turns to "Apply" and "action_theme_download" is sent.
 */
public class ThemeDownloadTask extends AsyncTask<Void, Void, Boolean> {
    private final String url;
    private final String name;
    private final ThemePreviewActivity activity;
    public ThemeActionListener listener;

    public ThemeDownloadTask(String url, String name, ThemePreviewActivity activity) {
        this.url = url;
        this.name = name;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File dir = new File(KKStoreTabHostActivity.getThemeDir(), name);
        File tmp = new File(KKStoreTabHostActivity.getThemeDir(), name + ".part");
        try {
            // The raw url is passed through Request.resolve before OkHttp builds the request.
            okhttp3.Request request = new okhttp3.Request.Builder().url(Request.resolve(url)).build();
            // The try-with-resources block closes the response, and with it the connection, on
            // every path, including the early return below.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // A non-2xx status or a missing body fails before anything on disk is touched, so
                // an installed theme of this name is left alone.
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                // Leftovers from an earlier failed run are cleared, so stale files never mix into
                // the new theme.
                deleteTree(tmp);
                tmp.mkdirs();
                try (ZipInputStream zip = new ZipInputStream(response.body().byteStream())) {
                    ZipEntry entry;
                    byte[] buf = new byte[8192];
                    while ((entry = zip.getNextEntry()) != null) {
                        File out = new File(tmp, entry.getName());
                        // Compares canonical paths, so an entry that resolves outside the temp
                        // folder is skipped. For example, with tmp /themes/foo.part, the entry
                        // "../bar" resolves to /themes/bar, which lacks the prefix
                        // "/themes/foo.part/". The trailing separator also stops a sibling such as
                        // "foo.partX" from matching.
                        if (!out.getCanonicalPath().startsWith(tmp.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        // Parent folders are created here because an archive may list a file
                        // before its folder, or have no folder entries at all.
                        out.getParentFile().mkdirs();
                        try (FileOutputStream os = new FileOutputStream(out)) {
                            int n;
                            // zip.read returns only the current entry's bytes and -1 at that
                            // entry's end, so each file receives exactly its own data.
                            while ((n = zip.read(buf)) > 0) {
                                os.write(buf, 0, n);
                            }
                        }
                    }
                }
            }
            // The rename makes the finished folder appear in one step. If it fails, the partial
            // folder is deleted and the task reports failure.
            if (tmp.renameTo(dir)) {
                return true;
            }
            deleteTree(tmp);
            return false;
        } catch (IOException | RuntimeException e) {
            deleteTree(tmp);
            return false;
        }
    }

    /**
     * Depth-first, so each folder is empty before its own delete. listFiles is null for a plain
     * file or a missing path, so the method accepts both. Results of delete are ignored.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        DownLoadButton button = activity.binding.downloadButton;
        activity.binding.progressBar.setVisibility(View.GONE);
        // Failure puts the button back to Download so the user can retry.
        button.state = ok ? DownLoadButton.STATE_APPLY : DownLoadButton.STATE_DOWNLOAD;
        // state is a plain field, so the button only shows the change after this redraw request.
        button.postInvalidate();
        if (ok) {
            // setPackage limits the broadcast to receivers inside this app.
            activity.sendBroadcast(new Intent("action_theme_download").setPackage(activity.getPackageName()));
        } else {
            Toast.makeText(activity, R.string.error_can_t_download_theme, Toast.LENGTH_SHORT).show();
        }
    }
}
