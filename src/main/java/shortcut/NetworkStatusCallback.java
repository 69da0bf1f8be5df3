package shortcut;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import app.device.ConnectionListener;

/**
 * Network callback of the quick-toggle panel: on each change the Wi-Fi and data state are read
 * again.
 */
public final class NetworkStatusCallback implements ConnectionListener {
    public final ActionTask panel;

    public NetworkStatusCallback(ActionTask panel) {
        this.panel = panel;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        StateLoadTask task = new StateLoadTask();
        task.panelRef = new WeakReference<>(panel);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
