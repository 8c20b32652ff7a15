// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the answer of a task that
// loads or sends the stored events.
package com.ad4screen.sdk;

public interface ResultCallback {
    void onResult(Object result);

    void onError(int code, String message);
}
