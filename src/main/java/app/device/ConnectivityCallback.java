/*
 * Tracks the networks that are up in the monitor's networks set and each network's transport label
 * in its state map, locking each collection while it is used. Listeners in monitor.target are told
 * only at the edges: true when the set goes from empty to one network, false when it becomes empty
 * again. Changes in between are not reported.
 */
package app.device;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import prefs.PrefEditorHelper;

/**
 * Keeps the network monitor's lists of available networks and their types ("wifi", "mobile",
 * "other"), and tells its listeners when the device goes on or off line.
 */
public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final PrefEditorHelper monitor;

    public ConnectivityCallback(PrefEditorHelper monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        HashSet<Object> networks = (HashSet<Object>) monitor.networks;
        boolean wasOffline;
        synchronized (networks) {
            // Testing for empty and adding under one lock means that when two networks arrive
            // together, only one of them sees the empty set and reports going online.
            wasOffline = networks.isEmpty();
            networks.add(network);
        }
        if (wasOffline) {
            notifyListeners(true);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // Wi-Fi is preferred when a network has both transports; a network with cellular only is
        // labelled mobile.
        String type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
        HashMap<Object, String> state = (HashMap<Object, String>) monitor.state;
        synchronized (state) {
            state.put(network, type);
        }
    }

    @Override
    public void onLost(Network network) {
        HashSet<Object> networks = (HashSet<Object>) monitor.networks;
        HashMap<Object, String> state = (HashMap<Object, String>) monitor.state;
        boolean offline;
        synchronized (state) {
            state.remove(network);
        }
        synchronized (networks) {
            networks.remove(network);
            offline = networks.isEmpty();
        }
        if (offline) {
            notifyListeners(false);
        }
    }

    private void notifyListeners(boolean connected) {
        // The listener list is copied first, so a listener added or removed during a call does not
        // disturb the loop.
        ArrayList<Object> listeners = new ArrayList<>((ArrayList<Object>) monitor.target);
        for (Object listener : listeners) {
            ((ConnectionListener) listener).onNetworkChanged(connected);
        }
    }
}
