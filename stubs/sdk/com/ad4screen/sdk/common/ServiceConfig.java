// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the web services' configuration,
// as the SDK's Environment holds it.
package com.ad4screen.sdk.common;

import com.ad4screen.sdk.systems.Environment;

public final class ServiceConfig {
    private ServiceConfig() {
    }

    public static String getServiceUrl(Environment.Service service) {
        return Environment.getInstance(null).getServiceUrl(service);
    }

    public static boolean isServiceEnabled(Environment.Service service) {
        return Environment.getInstance(null).isServiceEnabled(service);
    }
}
