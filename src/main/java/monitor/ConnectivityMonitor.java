package monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlatra.launcher.LauncherBroadcastReceiver;

import app.lru.MultiTypeHolder;

/**
 * Restarts an image request manager's failed requests when the network comes back: while started
 * it listens to connectivity changes (LauncherBroadcastReceiver kind 10). listener holds the
 * request manager (store) and its request tracker (value).
 */
public final class ConnectivityMonitor implements com.bumptech.glide.manager.ConnectivityMonitor {
    public final Context context;
    public final MultiTypeHolder listener;
    public boolean connected;
    private LauncherBroadcastReceiver receiver;

    public ConnectivityMonitor(Context context, MultiTypeHolder listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static boolean isConnected(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            // Without the network state permission the network counts as connected.
            return true;
        }
    }

    @Override
    public void onStart() {
        if (receiver != null) {
            return;
        }
        connected = isConnected(context);
        receiver = new LauncherBroadcastReceiver(this, 10);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
    }
}
