// Stand-in for IronSource mediation SDK's ad-unit load-timeout runnable (R8 moved it into app.tasks).
package app.tasks;

public final class AdUnitRunnable implements Runnable {
    public com.ironsource.mediationsdk.adunit.c.d_2 adUnit;

    @Override
    public void run() {
    }
}
