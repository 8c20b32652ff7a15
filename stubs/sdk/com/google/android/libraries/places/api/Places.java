// Stand-in for the entry point of the Places SDK. The served places 6.x is built for Java 21 (it
// throws java.lang.MatchException) and can't run on this Java 17 host, so this class takes the
// place of the jar's: it keeps the API key, and its client is one that can't reach Google's
// Places service (every request fails with an "unavailable" error).
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.lang.reflect.Proxy;

public final class Places {
    private static String apiKey;

    private Places() {}

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(), new Class<?>[] {PlacesClient.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) return method.invoke(apiKey, args);
                ApiException unavailable = new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Places service unavailable"));
                return Task.class.isAssignableFrom(method.getReturnType()) ? Tasks.forException(unavailable) : null;
            });
    }
}
