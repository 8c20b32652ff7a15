// Stand-in for firebase-config (com.google.firebase.remoteconfig, not served by any registry):
// one parameter's value.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }
}
