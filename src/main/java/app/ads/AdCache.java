/*
 * Keeps a list of entries refilled from ResultCache.items after a DeviceScanTask runs, and reports
 * readiness from that list together with a separate count. getAd always returns null, so callers
 * can only check readiness.
 */
package app.ads;

import android.content.Context;

import app.data.ResultCache;
import app.device.DeviceScanTask;
import app.device.DeviceTaskRunner;
import app.ui.task.AppDebugFlags;

import java.util.ArrayList;

public final class AdCache extends BaseAd {
    public ArrayList ads;
    public int availableCount;

    @Override
    public boolean isReady() {
        // Both conditions must hold: a non-empty list and a positive availableCount, which nothing
        // in this class sets.
        boolean show = ads.size() > 0 && availableCount > 0;
        return show;
    }

    @Override
    public Object getAd() {
        toString();
        int debugFlag = AppDebugFlags.DEBUG;
        return null;
    }

    @Override
    public void load(Context mContext) {
        toString();
        int debugFlag = AppDebugFlags.DEBUG;
        ArrayList list = ads;
        // The list is cleared before the try block, so a scan that throws leaves it empty and
        // isReady returns false.
        list.clear();
        try {
            ArrayList cache = ResultCache.items;
            DeviceScanTask task = new DeviceScanTask(mContext, 5);
            DeviceTaskRunner.execute(task);
            ArrayList items = ResultCache.items;
            list.addAll(items);
        } catch (Exception result) {
            result.printStackTrace();
        }
    }
}
