package app.device;

import android.content.Context;

import com.android.billingclient.api.AdManager;

import app.ads.BaseAd;
import app.data.ResultCache;

/**
 * Collects up to max loaded native ads from the ad manager's slots into ResultCache (AdCache.load).
 * A user who has paid gets none.
 */
public final class DeviceScanTask implements Runnable {
    private final Context context;
    private final int max;

    public DeviceScanTask(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    @Override
    public void run() {
        synchronized (ResultCache.items) {
            ResultCache.items.clear();
            if (!AdManager.b(context)) {
                return;
            }
            for (BaseAd ad : AdManager.getInstance(context).slots) {
                if (ResultCache.items.size() >= max) {
                    break;
                }
                if ("native".equals(ad.type) && ad.isReady() && ad.getAd() != null) {
                    ResultCache.items.add(ad.getAd());
                }
            }
        }
    }
}
