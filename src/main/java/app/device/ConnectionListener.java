package app.device;

/**
 * Told when the device goes on or off line.
 */
public interface ConnectionListener {
    void onConnectionChanged(boolean connected);
}
