/*
 * Receives the outcome of a bidding round for adUnit, and both outcomes end by passing results,
 * instances and the accumulated id string to adUnit.k. All four public fields must be set before
 * either callback runs, since each path reads them.
 */
package app.tasks;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.c_2;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.utils.j_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BiddingCallback implements com.ironsource.mediationsdk.bidding.d_2.a_2 {
    public com.ironsource.mediationsdk.adunit.c.d_2 adUnit;
    public StringBuilder instanceIds;
    public Map results;
    public List instances;

    /**
     * On failure the error goes to adUnit.u.d.a, and k still gets whatever results and ids were
     * already gathered.
     */
    @Override
    public final void a(final String error) {
        this.adUnit.u.d.a(error);

        String ids = this.instanceIds.toString();
        this.adUnit.k(this.results, this.instances, ids);
    }

    @Override
    public final void a(final List<j_2> validInstances, final long duration, final List<String> timeoutInstances) {
        this.adUnit.u.d.a(duration);

        for (final j_2 instance : validInstances) {
            final NetworkSettings providerSettings = this.adUnit.q.a(instance.b());
            AdapterBaseInterface adapter = c_2.a().a(providerSettings, this.adUnit.q.a());
            HashMap params = this.adUnit.d(adapter, providerSettings);

            // Only instances with a non-null c() enter results (keyed by b()) and the id string.
            // With a()="1" and b()="x" this appends "1x,", which leaves a trailing comma.
            if (instance.c() != null) {
                this.results.put(instance.b(), instance.c());
                this.instanceIds.append(instance.a()).append(instance.b()).append(",");

                this.adUnit.u.d.a(params, instance.d());
            } else {
                this.adUnit.u.d.a(params, instance.d(), instance.e());
            }
        }

        // Timed-out names go through the same settings, adapter and params lookup, and are
        // reported through d.b with the round's duration.
        for (String s : timeoutInstances) {
            final NetworkSettings providerSettings = this.adUnit.q.a(s);
            AdapterBaseInterface adapter = c_2.a().a(providerSettings, this.adUnit.q.a());
            HashMap params = this.adUnit.d(adapter, providerSettings);

            this.adUnit.u.d.b(params, duration);
        }

        String ids = this.instanceIds.toString();
        this.adUnit.k(this.results, this.instances, ids);
    }
}
