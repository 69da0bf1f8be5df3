/*
 * Runnable that runs one deferred preload or load call on a BaseAd with the stored context, picked
 * by the action code.
 */
package app.ads;

import android.content.Context;

public final class AdTask implements Runnable {
    public final Context context;
    public final BaseAd ad;
    public final int action;

    public AdTask(BaseAd ad, Context context, int action) {
        this.action = action;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void run() {
        // Actions 0 and 2 call preload; 1, 3 and any other value call load. Only action 3 lets an
        // exception from load reach the thread running this task, while the other cases swallow
        // it.
        switch (action) {
            case 0:
                try {
                    ad.preload(context);
                } catch (Exception ignored) {
                }
                break;
            case 1:
                try {
                    ad.load(context);
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {
                    ad.preload(context);
                } catch (Exception ignored) {
                }
                break;
            case 3:
                ad.load(context);
                break;
            default:
                try {
                    ad.load(context);
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
