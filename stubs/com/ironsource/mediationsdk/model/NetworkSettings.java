// Stand-in for IronSource mediation SDK's NetworkSettings.
package com.ironsource.mediationsdk.model;

public class NetworkSettings {
    public String getProviderInstanceName() {
        return "";
    }

    public String getProviderName() {
        return "";
    }
}
