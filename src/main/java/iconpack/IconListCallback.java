package iconpack;

import android.widget.Toast;

import com.foldlauncher.launcher.R;
import com.welrovan.editlib.ChangeIconSelectActivity;

import java.util.ArrayList;

/**
 * Back on the UI thread after TaskRunnable 15 read an icon pack: shows its rows, or, when the pack
 * could not be read, an empty list and a toast.
 */
public final class IconListCallback implements Runnable {
    public final ChangeIconSelectActivity activity;
    public final ArrayList<ArrayList<String>> icons;
    public final boolean done;

    public IconListCallback(ChangeIconSelectActivity activity, ArrayList<ArrayList<String>> icons, boolean done) {
        this.activity = activity;
        this.icons = icons;
        this.done = done;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (done) {
            activity.iconListBuilder.setRows(icons);
        } else {
            activity.iconListBuilder.setRows(null);
            Toast.makeText(activity, R.string.change_icon_load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
