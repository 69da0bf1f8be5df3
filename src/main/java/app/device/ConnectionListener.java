package app.device;

/**
 * Told by AppUtil's network monitor when the device's network comes or goes.
 */
public interface ConnectionListener {
    void onNetworkChanged(boolean connected);
}
