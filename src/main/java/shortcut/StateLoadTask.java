/*
 * Reads Wi-Fi and mobile data state in the background for a quick-toggle panel that it holds only
 * through a weak reference, so a discarded panel can still be collected. doInBackground fills the
 * two flags and falls back to false on any failure. onPostExecute hands the flags to the panel on
 * the main thread if the panel still exists. panelRef must be set before execute, because both
 * steps dereference it.
 */
package shortcut;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * Reads whether Wi-Fi and mobile data are on, off the main thread, and shows it on the panel.
 */
public final class StateLoadTask extends AsyncTask<Void, Void, Void> {
    public boolean wifiEnabled;
    public boolean dataEnabled;
    public WeakReference<ActionTask> panelRef;

    @Override
    protected Void doInBackground(Void... params) {
        ActionTask panel = panelRef.get();
        if (panel == null) {
            return null;
        }
        Context context = panel.context.getApplicationContext();
        try {
            wifiEnabled = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        } catch (Exception e) {
            wifiEnabled = false;
        }
        try {
            // From API 26 the telephony data switch is read. Older systems count data as on only
            // when the active network uses cellular transport, and no active network gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dataEnabled = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
            } else {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                dataEnabled = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        } catch (Exception e) {
            dataEnabled = false;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        ActionTask panel = panelRef.get();
        if (panel != null) {
            panel.updateNetworkState(wifiEnabled, dataEnabled);
        }
    }
}
