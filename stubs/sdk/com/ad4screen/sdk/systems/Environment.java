// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the SDK's web services and
// their addresses. The addresses come from the remote push service's configuration, which is not rebuilt,
// so no service has one and every service is disabled.
package com.ad4screen.sdk.systems;

import android.content.Context;

public final class Environment {
    private static final Environment instance = new Environment();

    public enum Service {
        AuthenticationWebservice, BeaconConfigurationWebservice, BeaconUpdateWebservice, BulkWebservice,
        ConfigurationWebservice, DeviceTagWebservice, EventCartWebservice, EventLeadWebservice, EventPurchaseWebservice, EventWebservice,
        GeofencingConfigurationWebservice, GeofencingUpdateWebservice, InAppConfigurationV2Webservice,
        ListsSubscriptionWebservice, ListsWebservice, MessageTagsWebservice, OptinWebservice, PingWebservice,
        PushTokenWebservice, TrackInAppWebservice, TrackInboxWebservice, TrackPushWebservice, TrackingWebservice,
        UpdateDeviceInfoWebservice, UpdateDeviceInformationWebservice, UpdateLocationWebservice,
        VersionTrackingWebservice, WebviewScriptWebservice
    }

    private Environment() {
    }

    public static Environment getInstance(Context context) {
        return instance;
    }

    public String getServiceUrl(Service service) {
        return null;
    }

    public boolean isServiceEnabled(Service service) {
        return getServiceUrl(service) != null;
    }

    /** A service is marked ready once configured; none is here, so there is nothing to reset. */
    public void resetReadyState(Service service) {
    }
}
