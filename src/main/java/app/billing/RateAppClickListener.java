/*
 * Opens this app's own Play Store page from the stored activity. The type only decides which
 * static field in AppUtil receives the click time: 0 sets pauseTimeMillis, and any other value
 * sets stopTimeMillis.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.launcher.util.LauncherUtils;

public final class RateAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int type;

    public RateAppClickListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Context context = this.activity;
                LauncherUtils.openPlayStore(context, context.getPackageName());
                // The time is stored after openPlayStore returns, so it marks when the store page
                // was requested.
                calendar.util.AppUtil.pauseTimeMillis = System.currentTimeMillis();
                break;
            default:
                Context context2 = this.activity;
                LauncherUtils.openPlayStore(context2, context2.getPackageName());
                calendar.util.AppUtil.stopTimeMillis = System.currentTimeMillis();
                break;
        }
    }
}
