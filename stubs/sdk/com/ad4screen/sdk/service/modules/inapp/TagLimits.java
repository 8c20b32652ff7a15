// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a message tag's display caps,
// as the server sends them ("pressure": how many displays, "pressurePeriod": over how many seconds, and
// the out-app "total" of pushes not listed one by one).
package com.ad4screen.sdk.service.modules.inapp;

public class TagLimits {
    private final String name;
    private long outAppPressure;
    private long outAppPressurePeriod;
    private long outAppTotal;
    private long inAppPressure;
    private long inAppPressurePeriod;

    public TagLimits(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getOutAppMaxCount() {
        return outAppPressure;
    }

    public void setOutAppPressure(long outAppPressure) {
        this.outAppPressure = outAppPressure;
    }

    public long getOutAppPeriod() {
        return outAppPressurePeriod;
    }

    public long getOutAppPeriodMillis() {
        return outAppPressurePeriod * 1000;
    }

    public void setOutAppPressurePeriod(long outAppPressurePeriod) {
        this.outAppPressurePeriod = outAppPressurePeriod;
    }

    public long getOutAppExtraCount() {
        return outAppTotal;
    }

    public void setOutAppTotal(long outAppTotal) {
        this.outAppTotal = outAppTotal;
    }

    public long getInAppMaxCount() {
        return inAppPressure;
    }

    public void setInAppPressure(long inAppPressure) {
        this.inAppPressure = inAppPressure;
    }

    public long getInAppPeriod() {
        return inAppPressurePeriod;
    }

    public long getInAppPeriodMillis() {
        return inAppPressurePeriod * 1000;
    }

    public void setInAppPressurePeriod(long inAppPressurePeriod) {
        this.inAppPressurePeriod = inAppPressurePeriod;
    }
}
