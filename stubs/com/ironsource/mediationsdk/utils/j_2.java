// Stand-in for IronSource mediation SDK's bidding result (obfuscated utils.j_2): instance, name, response, duration, error.
package com.ironsource.mediationsdk.utils;

import java.util.Map;

public class j_2 {
    private final String instanceType;
    private final String instanceName;
    private final Map<String, Object> response;
    private final long duration;
    private final String error;

    public j_2(String instanceType, String instanceName, Map<String, Object> response, long duration, String error) {
        this.instanceType = instanceType;
        this.instanceName = instanceName;
        this.response = response;
        this.duration = duration;
        this.error = error;
    }

    public String a() {
        return instanceType;
    }

    public String b() {
        return instanceName;
    }

    public Map<String, Object> c() {
        return response;
    }

    public long d() {
        return duration;
    }

    public String e() {
        return error;
    }
}
