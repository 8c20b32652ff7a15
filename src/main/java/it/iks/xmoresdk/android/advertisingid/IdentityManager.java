/*
 * Starts an AdvertisingIdTask with itself as delegate and forwards the resulting ID, possibly
 * null, to the native HandleAdvertisingIdMessage.
 */
package it.iks.xmoresdk.android.advertisingid;

import android.content.Context;

public class IdentityManager implements AsyncResponse{

    /**
     * Static, so each new instance replaces the context used by every instance.
     */
    private static Context context;

    IdentityManager(Context context){
        this.context = context;
    }

    public void callAdvertisingId(){

        AdvertisingIdTask myCallback = new AdvertisingIdTask(context);
        myCallback.delegate = this;
        myCallback.execute();
    }
    @Override
    public void processFinish(String output) {
        HandleAdvertisingIdMessage(output);
    }
    public native void HandleAdvertisingIdMessage(String id);
}
