/*
 * Runnable that initializes one network's adapter for adUnitManager, logging verbose start and end
 * lines with the provider instance name and the current thread's name. Both fields must be set
 * before run.
 */
package app.tasks;

import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.c_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;

public final class ProviderInitTask implements Runnable {
    public NetworkSettings networkSettings;
    public com.ironsource.mediationsdk.adunit.c.d_2 adUnitManager;

    @Override
    public void run() {
        IronLog.INTERNAL.verbose(this.adUnitManager.b("Start initializing provider " + this.networkSettings.getProviderInstanceName() + " on thread " + Thread.currentThread().getName()));
        com.ironsource.mediationsdk.adunit.c.d_2 adUnitManager = this.adUnitManager;
        NetworkSettings networkSettings = this.networkSettings;

        com.ironsource.mediationsdk.adunit.c.a.a_2 remoteConfigurationsManager = this.adUnitManager.q;
        // Ad data is built from the settings and q.b(), and the adapter comes from the shared c_2
        // instance using q.a().
        AdData adData = adUnitManager.a(networkSettings, remoteConfigurationsManager.b());
        c_2 sharedManager = c_2.a();
        AdapterBaseInterface adapter = sharedManager.a(networkSettings, remoteConfigurationsManager.a());

        // With no adapter, init is skipped but the end line is still logged.
        if (adapter != null) {
            try {
                adapter.init(adData, ContextProvider.getInstance().getApplicationContext(), null);
            } catch (Exception e) {
                adUnitManager.u.g.n("initProvider - exception while calling networkAdapter.init with " + networkSettings.getProviderName() + " - " + e);
            }
        }

        IronLog.INTERNAL.verbose(this.adUnitManager.b("Done initializing provider " + this.networkSettings.getProviderInstanceName() + " on thread " + Thread.currentThread().getName()));
    }
}
