package support;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the identify service: keeps the binder in the helper and wakes the caller that
 * waits on the helper's state.
 */
public final class OpenIdServiceConnection implements ServiceConnection {
    private final OpenIdHelper helper;

    public OpenIdServiceConnection(OpenIdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        helper.target = service;
        synchronized (helper.state) {
            helper.state.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.target = null;
    }
}
