/*
 * Runnable that calls d() on owner.b when run; owner must be set first.
 */
package app.tasks;

public final class ReloadTask implements Runnable {
    public com.ironsource.mediationsdk.adunit.c.a_2 owner;

    @Override
    public final void run() {

        this.owner.b.d();
    }
}
