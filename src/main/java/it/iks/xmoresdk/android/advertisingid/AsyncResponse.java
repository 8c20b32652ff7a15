/*
 * Receives a task's string result, which AdvertisingIdTask may pass as null.
 */
package it.iks.xmoresdk.android.advertisingid;

public interface  AsyncResponse {
    void processFinish(String output);
}
