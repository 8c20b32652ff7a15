/*
 * Builds a fixed, read-only list of the Environment.Service entries the SDK may use. The list is
 * built once, in the static initializer, when the class loads. Callers iterate services in the
 * same order as the add calls, and they cannot change it.
 */
package com.ad4screen.sdk.systems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebserviceList
{
    /**
     * The list of service that can be used by the SDK.
     */
    public static final List<Environment.Service> services;

    /*
     * Fill the list above
     */
    static
    {
        // Filled as a plain ArrayList first and then wrapped. No other code holds this reference,
        // so the wrapped view can never change afterwards.
        List<Environment.Service> list = new ArrayList<Environment.Service>();
        // The order of these add calls is the order any iteration over services returns. Nothing
        // checks for duplicates, so adding an entry twice would list it twice.
        list.add(Environment.Service.BulkWebservice);
        list.add(Environment.Service.AuthenticationWebservice);
        list.add(Environment.Service.VersionTrackingWebservice);
        list.add(Environment.Service.ListsSubscriptionWebservice);
        list.add(Environment.Service.ListsWebservice);
        list.add(Environment.Service.TrackingWebservice);
        list.add(Environment.Service.ConfigurationWebservice);
        list.add(Environment.Service.EventWebservice);
        list.add(Environment.Service.EventLeadWebservice);
        list.add(Environment.Service.EventCartWebservice);
        list.add(Environment.Service.EventPurchaseWebservice);
        list.add(Environment.Service.PushTokenWebservice);
        list.add(Environment.Service.UpdateLocationWebservice);
        list.add(Environment.Service.GeofencingConfigurationWebservice);
        list.add(Environment.Service.GeofencingUpdateWebservice);
        list.add(Environment.Service.BeaconConfigurationWebservice);
        list.add(Environment.Service.BeaconUpdateWebservice);
        list.add(Environment.Service.UpdateDeviceInfoWebservice);
        list.add(Environment.Service.UpdateDeviceInformationWebservice);
        list.add(Environment.Service.TrackPushWebservice);
        list.add(Environment.Service.TrackInAppWebservice);
        list.add(Environment.Service.TrackInboxWebservice);
        list.add(Environment.Service.InAppConfigurationV2Webservice);
        list.add(Environment.Service.WebviewScriptWebservice);
        list.add(Environment.Service.MessageTagsWebservice);
        list.add(Environment.Service.OptinWebservice);
        // The unmodifiable view makes add, remove or set on services throw
        // UnsupportedOperationException. Supporting a new service means adding it above, not
        // adding it at runtime.
        services = Collections.unmodifiableList(list);
    }
}
