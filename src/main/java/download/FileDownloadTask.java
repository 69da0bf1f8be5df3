/*
 * An AsyncTask that streams url into destFile on a worker thread. Its UI-thread callbacks show the
 * dialog, push percentages to progressBar and percentView, and record state. The public fields
 * have to be set before execute; without url or destFile the task fails at once. A failure shows a
 * pref_error toast, while cancelling deletes the partial file with no toast.
 */
package download;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into destFile, showing the percentage in its dialog. state: 0 waiting, 1
 * running, 2 done, 3 failed.
 */
public final class FileDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public int state;
    public ViewGroup contentView;
    public ProgressBar progressBar;
    public TextView percentView;
    public Dialog dialog;
    public Context context;
    public URL url;
    public File destFile;

    @Override
    protected void onPreExecute() {
        state = 1;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (url == null || destFile == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // getContentLength returns -1 when the server sends no length; in that case no
            // progress is published.
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                // Cancellation is checked for each chunk, so a cancel stops the copy within one
                // 8192-byte read.
                while ((n = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // For example, done 4096 of total 8192 gives 4096*100/8192 = 50. The long
                        // arithmetic keeps done*100 from overflowing an int.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            // A cancelled run reports false, but after a cancel AsyncTask calls onCancelled
            // instead of onPostExecute.
            return !isCancelled();
        } catch (Exception e) {
            // Any I/O or connection error removes the partly written file before reporting
            // failure.
            destFile.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressBar != null) {
            progressBar.setProgress(values[0]);
        }
        if (percentView != null) {
            percentView.setText(values[0] + "%");
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // 2 means done and 3 means failed, matching the codes in the class comment.
        state = ok ? 2 : 3;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!ok && context != null) {
            Toast.makeText(context, com.foldlauncher.launcher.R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled(Boolean ok) {
        // A cancel counts as failed; the partial file is deleted here because doInBackground
        // returns normally after leaving the loop early.
        state = 3;
        if (destFile != null) {
            destFile.delete();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
