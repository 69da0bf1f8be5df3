/*
 * When the timer fires, logs the string that adUnit.b(null) returns, then hands adUnit to an
 * AdUnitRunnable started through AsyncTask.execute.
 */
package app.tasks;

import android.os.AsyncTask;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.TimerTask;

public final class StartTimerTask extends TimerTask {
    public final com.ironsource.mediationsdk.adunit.c.d_2 adUnit;

    public StartTimerTask(com.ironsource.mediationsdk.adunit.c.d_2 startAdsLoadTimeoutTimerTask) {
        this.adUnit = startAdsLoadTimeoutTimerTask;
    }

    @Override
    public final void run() {
        IronLog.INTERNAL.verbose(this.adUnit.b((String) null));
        // continue the work off the timer thread
        final AdUnitRunnable runnable = new AdUnitRunnable();
        runnable.adUnit = this.adUnit;
        // The timer thread returns at once without waiting for the runnable.
        AsyncTask.execute(runnable);
    }
}
