/*
 * Task that calls the message tags webservice and, on response, first deletes stale pression
 * events and then passes the JSON to PressionResponseParser to store fresh counters and push
 * events. canExecute gates the call on the service being enabled and a sharedId being configured.
 * Cleanup must run before parsing, because it removes every PUSH event up to the current server
 * time and the parser then re-inserts the pushes listed in the response.
 */
package com.ad4screen.sdk.service.modules.common;

import android.content.Context;
import android.text.format.DateUtils;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.ServerClock;
import com.ad4screen.sdk.common.tasks.Task;
import com.ad4screen.sdk.provider.PressionDatabase;
import com.ad4screen.sdk.systems.Environment;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PressionTask extends Task {

    public PressionTask(Context context) {
        super(context);
    }

    /**
     * Clean old pression records before updating
     */
    private void cleanOldEntries(PressionDatabase pressionDB) {

        // Clean alert messages older than 90 days
        // Clean in app messages older than 90 days
        // Clean push events up to the current server time
        Date date = new Date(ServerClock.getInstance().getServerTime().getTime() - DateUtils.DAY_IN_MILLIS * 90);
        // The cutoff is 90 days before server time, applied to in-app and alert events.
        pressionDB.deleteEventsBefore(date, "INAPP");
        pressionDB.deleteEventsBefore(date, "ALERT");
        // All PUSH events up to now are dropped because the response carries the push list again;
        // running this after parsing would delete the freshly inserted past pushes.
        pressionDB.deleteEventsBefore(ServerClock.getInstance().getServerTime(), "PUSH");
    }

    @Override
    public void processResponse(String responseStr) {
        // Called before parsing, so it happens even when the response cannot be parsed.
        serviceManager.resetReadyState(Environment.Service.MessageTagsWebservice);

        try {
            JSONObject response = new JSONObject(responseStr);
            PressionResponseParser responseParser = new PressionResponseParser();
            PressionDatabase pressionDB = new PressionDatabase(context);
            // First, cleaning old keys
            cleanOldEntries(pressionDB);
            // Update message tag pression
            responseParser.parsePressionData(pressionDB, response);
        }
        catch(JSONException e) {
            // If the response string itself is invalid, nothing is cleaned; if parsing fails
            // later, cleanup and earlier tags are already written.
            Log.internal("Accengage|Could not parse server response", e);
        }
    }

    @Override
    public String getDependencyName() {
        // No dependency
        return null;
    }

    @Override
    public boolean canExecute() {
        // Configuration and state are loaded first because the sharedId check below reads
        // configuration.
        loadConfiguration();
        loadState();
        // Test service availability
        if(!serviceManager.isServiceEnabled(Environment.Service.MessageTagsWebservice)) {
            // Service disabled
            Log.debug("Service interruption on PressionTask");
            return false;
        }

        if(configuration.getSharedId() == null) {
            Log.warn("ConfigurationTask|No sharedId, skipping configuration");
            return false;
        }

        return true;
    }

    @Override
    public Task asTask(Task task) {
        // Ignores the argument and returns this task.
        return this;
    }

    @Override
    public void onError(Throwable error) {
        Log.internal("PressionTask|Pression configuration failed", error);
    }

    @Override
    public String getTaskName() {
        return "com.ad4screen.sdk.service.modules.common.PressionTask";
    }

    @Override
    public String getWebserviceUrl() {
        return serviceManager.getServiceUrl(Environment.Service.MessageTagsWebservice);
    }

    @Override
    public String getServiceName() {
        return Environment.Service.MessageTagsWebservice.toString();
    }

}
