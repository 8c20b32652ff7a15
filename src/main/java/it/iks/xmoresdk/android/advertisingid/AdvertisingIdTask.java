/*
 * Fetches the advertising ID from Google Play services in the background and hands it to the
 * delegate on the main thread. The result is null when the info can't be fetched or ad tracking is
 * limited. delegate must be assigned before execute(), because onPostExecute calls it without a
 * check.
 */
package it.iks.xmoresdk.android.advertisingid;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    AdvertisingIdClient.Info idInfo = null;
    private Context application_context = null;
    public AsyncResponse delegate = null;

    public AdvertisingIdTask(Context context){
        application_context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        String advertId = null;
        try{
            // Uses the application context derived from the given context.
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(application_context.getApplicationContext());
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e){
            // advertising id not available
            return advertId;
        }
        try{
            // When the user has limited ad tracking, the ID is withheld and null is returned. Any
            // exception here also leaves the result null.
            advertId = idInfo.isLimitAdTrackingEnabled() ? null : idInfo.getId();
        } catch (Exception e){
            // leave the id unset
        }
        return advertId;
    }

    @Override
    protected void onPostExecute(String advertId) {
        // Runs on the main thread with the value returned by doInBackground.
        delegate.processFinish(advertId);
    }
}
