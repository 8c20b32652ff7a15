// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a task that sends one request to
// a web service: performRequest sends getHttpMethod to getUrl through Task's connection and hands the answer to
// onResponse, a failure to onError.
package com.ad4screen.sdk.common.tasks;

import android.content.Context;

public abstract class URLConnectionTask extends Task {
    /** Whether the request was started once (then it runs again without canStart). */
    protected boolean started;

    protected URLConnectionTask(Context context) {
        super(context);
    }

    public abstract boolean canStart();

    public abstract void onResponse(String response);

    public abstract URLConnectionTask merge(URLConnectionTask task);

    public abstract String getPath();

    public abstract String getHttpMethod(String httpMethod);

    public abstract String getRequestName();

    @Override
    public String getMethod(String sessionId) {
        return getHttpMethod(super.getMethod(sessionId));
    }

    @Override
    public void onSuccess(String response) {
        onResponse(response);
    }

    /** Sends the request of the service [serviceName]. */
    protected void performRequest(String serviceName) {
        super.run();
    }
}
