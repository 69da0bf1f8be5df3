package tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the 3D wallpapers downloaded into outputDir (kind 3: the store's folder button) off the
 * main thread; the folders found go to handler as message kind with the list as obj. With no
 * outputDir (no shared storage) the list is empty.
 */
public class WallpaperTask extends AsyncTask<Void, Void, ArrayList<File>> {
    public final int kind;
    public Handler handler;
    public File outputDir;

    public WallpaperTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected ArrayList<File> doInBackground(Void... voids) {
        ArrayList<File> found = new ArrayList<>();
        File[] files = outputDir != null ? outputDir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    found.add(file);
                }
            }
        }
        return found;
    }

    @Override
    protected void onPostExecute(ArrayList<File> found) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, kind, found));
        }
    }
}
