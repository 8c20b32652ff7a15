package com.ad4screen.sdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4S;

import java.util.ArrayList;
import java.util.List;

import o.CallRecord;
import o.ContextRef;
import o.Dispatcher;
import o.ReferenceEntry;
import o.ReferenceRegistry;
import o.ReferenceResult;
import o.ReferenceSet;
import o.Token;

/**
 * This class allows to use the SDK from a subclass of
 * {@link android.app.Activity}.
 * <p>
 * Create a class extending this class and add it to your android manifest.
 * You can then call <code>A4S.get(this).&lt;yourMethod&gt;</code> in your Activity methods, thus
 * replacing the <code>A4S.get(&lt;yourContext&gt;)&lt;yourMethod&gt;</code> pattern used to call a SDK method.
 * </p>
 */
@Deprecated
public class A4SActivity extends Activity {

    /**
     * Returns the SDK entry point bound to this activity, so callers need not pass a context
     * themselves.
     */
    public A4S getA4S() {
        return A4S.get(this);
    }

    /**
     * Notifies the SDK with the application context when this activity is paused.
     */
    @Override
    protected void onPause() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            Dispatcher.getInstance().pause(context);
        }
        super.onPause();
    }

    /**
     * Notifies the SDK with the application context when this activity is resumed,
     * then checks the context recorded for this instance.
     */
    @Override
    protected void onResume() {
        // The SDK is notified of the resume before the context check below and before the
        // superclass call.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            Dispatcher.getInstance().resume(context);
        }
        // The application context is fetched a second time, which runs the getBaseContext check
        // again; the result should match the one above unless the base context changed in between.
        Context context2 = getBaseContext();
        if (context2 != null) {
            context2 = context2.getApplicationContext();
        }
        if (context2 != null) {
            int hashCode = hashCode();
            // The lookup is keyed by the application context together with this instance's hash
            // code, so each activity instance is checked on its own.
            ReferenceEntry entry = ReferenceRegistry.lookupContext(new ContextRef(context2), hashCode);
            int expected = entry.expected();
            int actual = entry.actual();
            // Report when the recorded and the current values differ
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                // Only one detail is recorded here, unlike the six recorded by the instance check.
                details.add(entry.detail());
                // Kind 256 (0x100) matches the tag bits below: 0x900000000 sets bits 32 and 35,
                // for example a code of 0x0000000700000000 becomes 0x0000000900000007.
                CallRecord record = new CallRecord(actual, expected, 256, details);
                long code = record.code >> 32 | 0x900000000L;
                Dispatcher.getInstance().report(1511233742, code, record.payload, null);
            }
        }
        super.onResume();
    }

    /**
     * The instance check and the application check both run before the base context is attached.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        ReferenceSet referenceSet = ReferenceRegistry.lookupInstance(hashCode(), 0);
        int expected = referenceSet.expected();
        int actual = referenceSet.actual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(referenceSet.firstDetail());
            details.add(referenceSet.secondDetail());
            details.add(referenceSet.thirdDetail());
            details.add(referenceSet.fourthDetail());
            details.add(referenceSet.fifthDetail());
            details.add(referenceSet.sixthDetail());
            CallRecord record = new CallRecord(actual, expected, 1, details);
            long code = record.code >> 32 | 0x100000000L;
            Dispatcher.getInstance().report(2092203729, code, record.payload, null);
        }
        // A null newBase passes through as null, which skips the application lookup without
        // throwing.
        Context applicationContext;
        if (newBase != null) {
            applicationContext = newBase.getApplicationContext();
        } else {
            applicationContext = newBase;
        }
        if (applicationContext != null) {
            ReferenceResult result = ReferenceRegistry.lookupApplication(applicationContext, hashCode(), 0,
                    new Token(2092203729));
            int resultExpected = result.expected();
            int resultActual = result.actual();
            if (resultActual != resultExpected) {
                CallRecord record = new CallRecord(resultActual, resultExpected, 2);
                // Bit 33 marks a kind 2 record, which carries no detail list.
                long code = record.code >> 32 | 0x200000000L;
                Dispatcher.getInstance().report(2092203729, code, record.payload, null);
            }
        }

        // The superclass call comes last, so both checks see the state from before attachment.
        super.attachBaseContext(newBase);
    }

    /**
     * Every call to this getter runs the instance check, including the calls made from onPause and
     * twice from onResume.
     */
    @Override
    public Context getBaseContext() {
        ReferenceSet referenceSet = ReferenceRegistry.lookupInstance(hashCode(), 0);
        int expected = referenceSet.expected();
        int actual = referenceSet.actual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(referenceSet.firstDetail());
            details.add(referenceSet.secondDetail());
            details.add(referenceSet.thirdDetail());
            details.add(referenceSet.fourthDetail());
            details.add(referenceSet.fifthDetail());
            details.add(referenceSet.sixthDetail());
            CallRecord record = new CallRecord(actual, expected, 1, details);
            long code = record.code >> 32 | 0x100000000L;
            Dispatcher.getInstance().report(-178342684, code, record.payload, null);
        }

        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        ReferenceSet referenceSet = ReferenceRegistry.lookupInstance(hashCode(), 0);
        int expected = referenceSet.expected();
        int actual = referenceSet.actual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(referenceSet.firstDetail());
            details.add(referenceSet.secondDetail());
            details.add(referenceSet.thirdDetail());
            details.add(referenceSet.fourthDetail());
            details.add(referenceSet.fifthDetail());
            details.add(referenceSet.sixthDetail());
            CallRecord record = new CallRecord(actual, expected, 1, details);
            long code = record.code >> 32 | 0x100000000L;
            Dispatcher.getInstance().report(2004177297, code, record.payload, null);
        }

        return super.getApplicationContext();
    }

    /**
     * Resource lookups pass through the instance check on each call.
     */
    @Override
    public Resources getResources() {
        ReferenceSet referenceSet = ReferenceRegistry.lookupInstance(hashCode(), 0);
        int expected = referenceSet.expected();
        int actual = referenceSet.actual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(referenceSet.firstDetail());
            details.add(referenceSet.secondDetail());
            details.add(referenceSet.thirdDetail());
            details.add(referenceSet.fourthDetail());
            details.add(referenceSet.fifthDetail());
            details.add(referenceSet.sixthDetail());
            CallRecord record = new CallRecord(actual, expected, 1, details);
            long code = record.code >> 32 | 0x100000000L;
            Dispatcher.getInstance().report(1826426558, code, record.payload, null);
        }

        return super.getResources();
    }


}
