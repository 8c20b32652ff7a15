/*
 * Processes geofence transition work queued through JobIntentService. Each job rebuilds the
 * triggering Location from JSON in the payload bundle and stores it. It then records the detection
 * on each listed geofence found in the stored table, and passes the location to the location
 * listener and the full extras to the geofence message handler. An exit that includes the LIMIT id
 * also asks the geofence manager to recalculate the nearest geofences. Lifecycle and context
 * accessors first run runtime checks and send a report when a check's expected and actual values
 * differ.
 */
package com.ad4screen.sdk.jobs;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.ServerClock;
import com.ad4screen.sdk.plugins.model.Geofence;
import com.ad4screen.sdk.provider.A4SGeofenceResolver;
import com.ad4screen.sdk.service.modules.inapp.GeoDistance;
import com.ad4screen.sdk.systems.LocationStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import androidx.core.app.JobIntentService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs geofence messages as queued work through JobIntentService. Each job records the triggering
 * location, updates the stored geofences, then passes the same extras to the location listener and
 * the geofence message handler.
 */
public class GeofenceMessageJobIntentService extends JobIntentService {

    private static final String TAG = "GeofenceMessageJobIntentService";

    /**
     * Set at the start of each onHandleWork and read by handleGeofences, so handleGeofences can
     * only run after onHandleWork has fetched a non-null context.
     */
    private A4SService.A4SContext a4sContext;

    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 2907;

    /**
     * Convenience method for enqueuing work to geofence message service.
     */
    public static void enqueueGeofenceMessage(Context context, Intent work) {
        // Every enqueue for this class passes the same JOB_ID; JobIntentService expects one fixed
        // ID per service class, and enqueueWork throws if a different one is given for the same
        // class.
        enqueueWork(context, GeofenceMessageJobIntentService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        // getBaseContext is overridden below, so this call also runs its stack check; if either
        // context is null, the context check is skipped.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // Report when the two recorded values differ
            CheckResult snapshot = RuntimeChecks.verifyContext(context, hashCode());
            int first = snapshot.getExpected();
            int second = snapshot.getActual();
            if (second != first) {
                // The third argument 8 and the 0x5 tag set this report apart from the other checks
                // in the class, which use 1, 2 and 16 with tags 0x1, 0x2 and 0x6; the bits of
                // report.code above bit 32 are shifted down and ORed under the tag, so x = 3 gives
                // key 0x500000003.
                CheckReport report = new CheckReport(second, first, 8);

                long x = report.code >> 32;

                long key = 0x500000000L | x;
                ThreatReporter.getInstance().report(449687194, key, report.payload, null);
            }
        }
        // The superclass is set up only after the check, and the check's report is sent whether or
        // not the service goes on to work normally.
        super.onCreate();
        Log.debug(TAG + "|onCreate JobIntent");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.debug(TAG + "|onDestroy JobIntent");
    }

    @Override
    public void onHandleWork(Intent intent) {
        // Report when the two recorded values differ
        CheckResult _t = RuntimeChecks.verifyProcess(hashCode());
        int _f = _t.getExpected();

        int _s = _t.getActual();

        if (_s != _f) {
            List<String> payload = new ArrayList<>();
            payload.add(_t.getDetails());
            // The details string from the process check is the only payload entry; the report is
            // sent and handling continues either way.
            CheckReport report = new CheckReport(_s, _f, 16, payload);

            long x = report.code >> 32;

            long key = 0x600000000L | x;
            ThreatReporter.getInstance().report(311801398, key, report.payload, null);
        }

        // Without a context there is nowhere to store the location or dispatch the message, so the
        // job returns; returning from onHandleWork marks this work item done, so it is not
        // redelivered.
        a4sContext = A4SService.getA4SContext();
        if (a4sContext == null) {
            Log.error(TAG+"|A4SContext is null. Cancelling job");
            return;
        }

        // The outer extras carry the nested payload plus the ids array and transition int read by
        // handleGeofences, and are handed whole to the message handler.
        Bundle intentExtras = intent.getBundleExtra("geofenceMessageExtras");

        final Bundle bundle = intentExtras.getBundle("com.ad4screen.sdk.extra.GEOFENCE_PAYLOAD");
        if(bundle == null) {
            Log.warn(TAG+"|Geofence bundle is null. Cannot process geofence message");
            Log.debug(TAG+"|finishing");
            return;
        }

        // With no triggeringLocation the job ends silently: nothing is stored, no geofence is
        // updated and no handler is called.
        if(bundle.containsKey("triggeringLocation"))
        {
            try {
                JSONObject jlocation = new JSONObject(bundle.getString("triggeringLocation"));
                // The provider starts as "fused" and each field is copied only when present and
                // non-null in the JSON, so missing fields keep Location's defaults, such as 0.0
                // latitude or no accuracy.
                Location triggeringLocation = new Location("fused");
                if(!jlocation.isNull("provider"))
                    triggeringLocation.setProvider(jlocation.getString("provider"));
                if(!jlocation.isNull("latitude"))
                    triggeringLocation.setLatitude(jlocation.getDouble("latitude"));
                if(!jlocation.isNull("longitude"))
                    triggeringLocation.setLongitude(jlocation.getDouble("longitude"));
                if(!jlocation.isNull("altitude"))
                    triggeringLocation.setAltitude(jlocation.getDouble("altitude"));
                if(!jlocation.isNull("accuracy"))
                    triggeringLocation.setAccuracy((float)jlocation.getDouble("accuracy"));
                if(!jlocation.isNull("bearing"))
                    triggeringLocation.setBearing((float)jlocation.getDouble("bearing"));
                if(!jlocation.isNull("speed"))
                    triggeringLocation.setSpeed((float)jlocation.getDouble("speed"));
                if(!jlocation.isNull("time"))
                    triggeringLocation.setTime(jlocation.getLong("time"));
                // Stored first, so the location is already in LocationStore when the geofence
                // update and both handlers run.
                LocationStore.getInstance(a4sContext.getContext()).setLocation(triggeringLocation);

                // The geofence table is updated before the listener and the message handler run;
                // if parsing threw above, none of these steps happen.
                handleGeofences(intentExtras, triggeringLocation);
                a4sContext.getLocationListener().onLocationUpdate(triggeringLocation);
                a4sContext.getGeofenceMessageHandler().handleGeofenceMessage(intentExtras);
                Log.debug(TAG+"|Job is done");
            } catch (JSONException e) {
                Log.error(TAG+"|Error while parsing triggeringLocation information, aborting...");
            }
        }
    }

    /**
     * Updates each stored geofence named in the "ids" extra with this detection and writes the
     * batch back in one call. Unknown ids are skipped, and LIMIT is never looked up; it only
     * triggers a recalculation on exit. A missing ids array does nothing at all. Example: ids
     * ["A","LIMIT"] with an exit transition and A stored gives A one more detected count and
     * lastTransition "exit", a list of one, then a recalculation.
     */
    private void handleGeofences(Bundle bundle, Location triggeringLocation) {
        String[] geofenceIds = bundle.getStringArray("ids");
        // getInt gives 0 when "transition" is absent; a value that is neither enter nor exit still
        // updates counts and position but leaves lastTransition unchanged.
        int transition = bundle.getInt("transition");

        if(geofenceIds != null) {
            // One ServerClock timestamp is taken before the loop, so every geofence in the batch
            // gets the same detected time.
            Date triggeredOn = ServerClock.getInstance().getCurrentDate();
            List<Geofence> geofences = new ArrayList<>(geofenceIds.length);
            A4SGeofenceResolver resolver = new A4SGeofenceResolver(a4sContext.getContext());
            List<String> ids = Arrays.asList(geofenceIds);
            for(String id : ids) {
                if(id.equals("LIMIT")) {
                    continue;
                }
                Log.debug(TAG+"|handleGeofences id="+id);
                Geofence geofence = resolver.getGeofenceByClientId(id);
                if(geofence == null) {
                    Log.info(TAG+"|handleGeofences geofence("+id+") is not yet in DB, ignore it");
                } else {
                    double distance = GeoDistance.between(triggeringLocation, geofence);
                    // %.02f prints the distance with two decimals in the default locale; it
                    // affects only the log.
                    Log.debug(TAG+"|handleGeofences geofence("+id+") distance: "+String.format("%.02f", distance)
                            +", lat: "+triggeringLocation.getLatitude()+", long: "+triggeringLocation.getLongitude());
                    geofence.setDetectedCount(geofence.getDetectedCount() + 1);
                    geofence.setDeviceLatitude(triggeringLocation.getLatitude());
                    geofence.setDeviceLongitude(triggeringLocation.getLongitude());
                    geofence.setDistance(distance);
                    geofence.setDetectedTime(triggeredOn);
                    if(transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                        geofence.setLastTransition("enter");
                    } else if(transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        geofence.setLastTransition("exit");
                    }
                    geofences.add(geofence);
                }
            }
            // Called even with an empty list, for example when every id was LIMIT or not yet
            // stored.
            resolver.updateGeofences(geofences);
            Log.debug(TAG+"|handleGeofences updated geofences: "+geofences.size());
            // ids holds the full array, so LIMIT counts here even though the loop skipped it.
            if(transition == Geofence.GEOFENCE_TRANSITION_EXIT && ids.contains("LIMIT")) {
                Log.info(TAG+"|LIMIT geofence has been reached, recalculate nearest geofences");
                a4sContext.getGeofenceManager().recalculateNearestGeofences(true, false);
            }
        }
    }
	/**
	 * A stack check is reported under argument 1 and tag 0x1, then the base's application context
	 * is checked under argument 2 and tag 0x2, both with the same event number. A null base skips
	 * the second check. The super call comes last, so both checks run before this service has a
	 * base context of its own.
	 */
	@Override
	public void attachBaseContext(Context base) {
		// Report when the two recorded values differ
		StackCheckResult pre$filter = RuntimeChecks.checkStack(hashCode(), 0);
	    int pre$f = pre$filter.getExpected();
	    int pre$e = pre$filter.getActual();
	    if (pre$e != pre$f) {
	        List<String> payload = new ArrayList<>();
	        payload.add(pre$filter.source());
	        payload.add(pre$filter.caller());
	        payload.add(pre$filter.callee());
	        payload.add(pre$filter.signature());
	        payload.add(pre$filter.location());
	        payload.add(pre$filter.trace());
	CheckReport report = new CheckReport(pre$e, pre$f, 1, payload);

	        // The tag goes above bit 32 and the shifted code below it: if report.code >> 32 is 5,
	        // key is 0x100000005.
	        long x = report.code >> 32;

	        long key = 0x100000000L | x;
	       ThreatReporter.getInstance().report(1394515744, key, report.payload, null);
	    }
	    Context post$context = base == null ? base : base.getApplicationContext();
	    CheckResult post$sh = (post$context != null) ? RuntimeChecks.checkAttachedContext(post$context, hashCode(), 0, 1394515744) : null;
	    if (post$sh != null) {
	        int post$f = post$sh.getExpected();
	        int post$e = post$sh.getActual();
	        if (post$e != post$f) {
	            CheckReport report = new CheckReport(post$e, post$f, 2);
	
	            long x = report.code >> 32;
	
	            long key = 0x200000000L | x;
	            ThreatReporter.getInstance().report(1394515744, key, report.payload, null);
	        }
	    }
		super.attachBaseContext(base);
	}

	/**
	 * The stack check runs on every call before the base context is returned, including the call
	 * made in onCreate.
	 */
	@Override
	public Context getBaseContext() {
		 // Report when the two recorded values differ
		 StackCheckResult pre$filter = RuntimeChecks.checkStack(hashCode(), 0);
		    int pre$f = pre$filter.getExpected();
		    int pre$e = pre$filter.getActual();
		    if (pre$e != pre$f) {
		        List<String> payload = new ArrayList<>();
		        payload.add(pre$filter.source());
		        payload.add(pre$filter.caller());
		        payload.add(pre$filter.callee());
		        payload.add(pre$filter.signature());
		        payload.add(pre$filter.location());
		        payload.add(pre$filter.trace());
		CheckReport report = new CheckReport(pre$e, pre$f, 1, payload);
		
		        long x = report.code >> 32;
		
		        long key = 0x100000000L | x;
		        ThreatReporter.getInstance().report(-770062687, key, report.payload, null);
		    }
		return super.getBaseContext();
	}

	/**
	 * Same per-call check; onCreate does not reach this override, since it calls
	 * getApplicationContext on the base context rather than on this service.
	 */
	@Override
	public Context getApplicationContext() {
		// Report when the two recorded values differ
		StackCheckResult pre$filter = RuntimeChecks.checkStack(hashCode(), 0);
	    int pre$f = pre$filter.getExpected();
	    int pre$e = pre$filter.getActual();
	    if (pre$e != pre$f) {
	        List<String> payload = new ArrayList<>();
	        payload.add(pre$filter.source());
	        payload.add(pre$filter.caller());
	        payload.add(pre$filter.callee());
	        payload.add(pre$filter.signature());
	        payload.add(pre$filter.location());
	        payload.add(pre$filter.trace());
	CheckReport report = new CheckReport(pre$e, pre$f, 1, payload);

	        long x = report.code >> 32;

	        long key = 0x100000000L | x;
	        ThreatReporter.getInstance().report(-1467820234, key, report.payload, null);
	    }
		return super.getApplicationContext();
	}

	/**
	 * Same per-call stack check before delegating; only the event number passed to report differs
	 * among these accessors.
	 */
	@Override
	public Resources getResources() {
		 // Report when the two recorded values differ
		 StackCheckResult pre$filter = RuntimeChecks.checkStack(hashCode(), 0);
		    int pre$f = pre$filter.getExpected();
		    int pre$e = pre$filter.getActual();
		    if (pre$e != pre$f) {
		        List<String> payload = new ArrayList<>();
		        payload.add(pre$filter.source());
		        payload.add(pre$filter.caller());
		        payload.add(pre$filter.callee());
		        payload.add(pre$filter.signature());
		        payload.add(pre$filter.location());
		        payload.add(pre$filter.trace());
		CheckReport report = new CheckReport(pre$e, pre$f, 1, payload);
		
		        long x = report.code >> 32;
		
		        long key = 0x100000000L | x;
		        ThreatReporter.getInstance().report(768265303, key, report.payload, null);
		    }
		return super.getResources();
	}

}
