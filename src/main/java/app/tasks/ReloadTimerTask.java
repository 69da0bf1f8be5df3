/*
 * TimerTask that makes the same call as ReloadTask, owner.b.d(), each time the timer fires, using
 * the owner given at construction.
 */
package app.tasks;

import java.util.TimerTask;

public final class ReloadTimerTask extends TimerTask {
    public final com.ironsource.mediationsdk.adunit.c.a_2 owner;

    public ReloadTimerTask(com.ironsource.mediationsdk.adunit.c.a_2 ads) {
        this.owner = ads;
    }

    @Override
    public final void run() {
        this.owner.b.d();
    }
}
