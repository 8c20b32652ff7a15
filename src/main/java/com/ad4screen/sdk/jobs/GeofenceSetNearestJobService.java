/*
 * Runs a scheduled job that asks the geofence manager to recalculate the nearest geofences and
 * finishes it at once without rescheduling. The work runs inside onStartJob after a device check
 * that sends a report when its expected and actual values differ. attachBaseContext and the
 * context accessors run the same stack and context checks as the geofence message service, each
 * with its own event number.
 */
package com.ad4screen.sdk.jobs;

import o.CheckReport;
import o.CheckResult;
import o.RuntimeChecks;
import o.StackCheckResult;
import o.ThreatReporter;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.Log;

import java.util.ArrayList;
import java.util.List;


public class GeofenceSetNearestJobService extends JobService {

    private static final String TAG = "GeofenceSetNearestJobService";

    /**
     * Fetched again on each onStartJob; setNearestGeofences is only called after it is confirmed
     * non-null.
     */
    private A4SService.A4SContext a4sContext;

    /**
     * Runs the recalculation on the caller's thread; any exception is caught and only its message
     * logged, so a failure still lets onStartJob finish the job normally.
     */
    private void setNearestGeofences() {
        try {
            a4sContext.getGeofenceManager().recalculateNearestGeofences(true, false);
        } catch(Exception e) {
            Log.error(TAG + "|" + e.getMessage());
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // getBaseContext is overridden below, so this line also runs its stack check; with no
        // context the device check is skipped.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // Report when the two recorded values differ
            CheckResult snapshot = RuntimeChecks.checkDevice(context, hashCode());
            int first = snapshot.getExpected();
            int second = snapshot.getActual();
            if (second != first) {
                // Argument 512 and tag 0x7 set this report apart from the 1/0x1 and 2/0x2 reports
                // of the lifecycle checks; the report is sent and the job still runs.
                CheckReport report = new CheckReport(second, first, 512);

                long x = report.code >> 32;

                long key = 0x700000000L | x;
                ThreatReporter.getInstance().report(-1656207270, key, report.payload, null);
            }
        }
        Log.debug(TAG+"|started");
        a4sContext = A4SService.getA4SContext();
        // Both branches call jobFinished with needsReschedule false, so a missing context cancels
        // this request instead of retrying it.
        if(a4sContext != null) {
            setNearestGeofences();
            Log.debug(TAG+"|finishing");
            // The recalculation has already completed on this thread, so the job is marked
            // finished before returning.
            jobFinished(jobParameters, false);
            return true;
        }
        Log.warn(TAG+"|A4SContext is null. Cancelling job");
        jobFinished(jobParameters, false);
        return false;
    }

    /**
     * Returning true asks the scheduler to reschedule the job if the system stops it before
     * jobFinished is called.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.debug(TAG+"|stopped");
        return true;
    }
	/**
	 * Same two-step check as in the geofence message service: a stack check, then a check of the
	 * base's application context when base is non-null, both before super attaches the base.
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

	        long x = report.code >> 32;

	        long key = 0x100000000L | x;
	       ThreatReporter.getInstance().report(-335999653, key, report.payload, null);
	    }
	    Context post$context = base == null ? base : base.getApplicationContext();
	    CheckResult post$sh = (post$context != null) ? RuntimeChecks.checkAttachedContext(post$context, hashCode(), 0, -335999653) : null;
	    if (post$sh != null) {
	        int post$f = post$sh.getExpected();
	        int post$e = post$sh.getActual();
	        if (post$e != post$f) {
	            CheckReport report = new CheckReport(post$e, post$f, 2);
	
	            long x = report.code >> 32;
	
	            long key = 0x200000000L | x;
	            ThreatReporter.getInstance().report(-335999653, key, report.payload, null);
	        }
	    }
		super.attachBaseContext(base);
	}

	/**
	 * Each call runs the stack check first; onStartJob reaches this through its own getBaseContext
	 * call.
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
		        ThreatReporter.getInstance().report(865554674, key, report.payload, null);
		    }
		return super.getBaseContext();
	}

	/**
	 * Same per-call stack check before delegating, reported under its own event number.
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
	        ThreatReporter.getInstance().report(1263222423, key, report.payload, null);
	    }
		return super.getApplicationContext();
	}

	/**
	 * Same per-call stack check before returning the resources; only the event number differs from
	 * the other accessors.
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
		        ThreatReporter.getInstance().report(1590062800, key, report.payload, null);
		    }
		return super.getResources();
	}
}
