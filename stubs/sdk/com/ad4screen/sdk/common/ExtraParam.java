// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a named parameter, of an event
// tracked or of a URL.
package com.ad4screen.sdk.common;

public class ExtraParam {
    public final String key;
    public final String value;

    public ExtraParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
