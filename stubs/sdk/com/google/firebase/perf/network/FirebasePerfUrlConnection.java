// Stand-in for firebase-perf (com.google.firebase.perf.network, not served by any registry).
// There is no performance backend here: the connection is handed back as it is, so requests
// behave exactly as without monitoring.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
