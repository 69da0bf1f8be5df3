package shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Kind 0: the ringer mode changed, the panel shows it. Any other kind: connectivity changed, the
 * Wi-Fi and data state are read again.
 */
public final class StatusObserver extends BroadcastReceiver {
    public final ActionTask panel;
    public final int kind;

    public StatusObserver(ActionTask panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
            panel.updateRingerMode(mode == AudioManager.RINGER_MODE_SILENT ? 0 : mode == AudioManager.RINGER_MODE_VIBRATE ? 2 : 1, false);
        } else {
            StateLoadTask task = new StateLoadTask();
            task.panelRef = new WeakReference<>(panel);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
