/*
 * Sends an OPTIONS request to the ping web service as a URLConnectionTask. run resolves the URL,
 * checks on the first run that the service is enabled, marks the task started and then calls
 * performRequest. Responses and errors are ignored, and merging keeps the incoming task.
 */
package com.ad4screen.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.tasks.URLConnectionTask;
import com.ad4screen.sdk.systems.Environment;

public class PingTask extends URLConnectionTask
{
    public PingTask(Context context)
    {
        super(context);
    }

    @Override
    public String getUrl() {
        String url = ServiceConfig.getServiceUrl(Environment.Service.PingWebservice);

        // Falls back to the fixed default when the configured URL is null or empty.
        return !TextUtils.isEmpty(url) ? url : "https://pingapi.example";
    }

    @Override
    public String getServiceName() {
        return Environment.Service.PingWebservice.toString();
    }

    @Override
    public boolean canStart() {
        if(!ServiceConfig.isServiceEnabled(Environment.Service.PingWebservice))
        {
            Log.debug("Service interruption on PingTask");
            return false;
        }
        return true;
    }

    @Override
    public void onError(Throwable error)
    {

    }

    @Override
    public void onResponse(String url)
    {

    }

    @Override
    public URLConnectionTask merge(URLConnectionTask rf)
    {
        // Merging drops this task in favour of the one passed in.
        return rf;
    }

    @Override
    public void run()
    {
        String url = getUrl();
        Log.internal("Starting URL request @ " + url);

        // The service check is skipped once the task has already been started
        if(!started && !canStart())
        {
            Log.internal("Cancelled URL request @ " + url);
            return;
        }
        started = true;
        // The service name, not the URL, is what gets passed to performRequest.
        performRequest(getServiceName());
    }

    @Override
    public String getPath() { return null; }

    /**
     * The argument is ignored, so every ping uses OPTIONS.
     */
    @Override
    public String getHttpMethod(String httpMethod) { return "OPTIONS"; }

    /**
     * Returns the RequestName
     * @return
     */
    @Override
    public String getRequestName()
    {
        return "com.ad4screen.sdk.common.PingTask";
    }
}
