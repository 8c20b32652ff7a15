// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a user's opt-in choice.
package com.ad4screen.sdk;

public enum OptinType {
    UNKNOWN
}
