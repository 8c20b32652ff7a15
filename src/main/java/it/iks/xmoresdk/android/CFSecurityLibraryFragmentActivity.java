/*
 * Runs tamper and environment checks around an Activity's lifecycle and context accessors, and
 * hands each failed check to the ThreatReporter singleton before delegating to the Activity
 * superclass. Each check yields an expected and an actual int, and only a mismatch builds a
 * CheckReport whose shifted code is ORed with a per-check category nibble. onCreate starts the
 * reporter and runs six checks, onPause pauses it and repeats the APK check, and onResume resumes
 * it. The context and resource accessor overrides each run a stack check on every call, so any
 * getBaseContext call made by the lifecycle methods also triggers one.
 */
package it.iks.xmoresdk.android;

import o.CheckResult;
import o.StackCheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;


/**
 * Activity base that runs a set of hash comparisons around lifecycle and context calls and reports
 * each mismatch through ThreatReporter before handing control to Activity.
 */
@Deprecated
public class CFSecurityLibraryFragmentActivity extends Activity {

    /**
     * Starts the reporter and then runs context, APK, environment, stack, device and a second
     * context check, in that order, each reporting on its own, so one mismatch does not stop the
     * checks after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // getBaseContext is the override below, so each of these lookups also runs a stack check
        // and may report before the check that follows it.
        Context tmpCtx = getBaseContext();

        if(tmpCtx != null)
            tmpCtx = tmpCtx.getApplicationContext();

        if(tmpCtx != null) {
            // The reporter is started before any check in this method, so every report below goes
            // to a reporter that has already received the application context.
            ThreatReporter store = ThreatReporter.getInstance();
            byte seed = (byte) DATA[8];
            // decode starts reading the table at position 277 minus the index, so index 273 starts
            // at position 4.
            String first = decode((short) 273, seed, (byte) seed);
            store.start(tmpCtx, first, decode((short) DATA[8], (byte) -DATA[108], (byte) -DATA[46]), -1103653418);
        }

        Context finalTmpCtx6 = getBaseContext();
        if (finalTmpCtx6 != null) {
            finalTmpCtx6 = finalTmpCtx6.getApplicationContext();
        }
        if (finalTmpCtx6 != null) {
            CheckResult pair = RuntimeChecks.verifyContext(finalTmpCtx6, hashCode());
            int a = pair.getExpected();
            int b = pair.getActual();
            if (b != a) {
                // Flag 0x80 is paired with category nibble 0xA for this context check; the second
                // context check further down uses flag 0x8 and nibble 0x4.
                CheckReport payload = new CheckReport(b, a, 0x80);
                // The right shift is arithmetic, so a negative payload.code fills the upper 32
                // bits with ones and the OR has no effect. Otherwise the nibble above bit 32
                // carries this check's category, here 0xA.
                long value = payload.code >> 32 | 0xa00000000L;

                // Every report in onCreate passes the same first argument, and each other method
                // here uses its own constant for all of its reports.
                ThreatReporter.getInstance().report(-694347136, value, payload.payload, null);
            }
        }

        Context finalTmpCtx8 = getBaseContext();
        if (finalTmpCtx8 != null) {
            finalTmpCtx8 = finalTmpCtx8.getApplicationContext();
        }
        if (finalTmpCtx8 != null) {
            int objHash = hashCode();
            // SEED is 18, so 18 | 0x4c is 0x5e, which is 94, and decode starts reading at table
            // position 277 - 94 = 183.
            short keyIndex = (short) (SEED | 0x4c);
            byte keyByte = (byte) DATA[17];
            String actualKey = decode(keyIndex, keyByte, (byte) -DATA[38]);
            CheckResult pair = RuntimeChecks.verifyApk(finalTmpCtx8, objHash, actualKey);
            int a = pair.getExpected();
            int b = pair.getActual();
            if (b != a) {
                CheckReport payload = new CheckReport(b, a, 0x40);
                long value = payload.code >> 32 | 0x800000000L;

                ThreatReporter.getInstance().report(-694347136, value, payload.payload, null);
            }
        }

        Context finalTmpCtx10 = getBaseContext();
        if (finalTmpCtx10 != null) {
            finalTmpCtx10 = finalTmpCtx10.getApplicationContext();
        }
        if (finalTmpCtx10 != null) {
            int objHash10 = hashCode();
            // The environment check takes a probe built around the application context rather than
            // the context itself.
            EnvironmentProbe holder = new EnvironmentProbe(finalTmpCtx10);
            CheckResult configInfo = RuntimeChecks.verifyEnvironment(holder, objHash10);
            int a = configInfo.getExpected();
            int b = configInfo.getActual();
            if (b != a) {
                // Only this check and the stack and second context checks attach detail strings;
                // the others build a CheckReport without a list.
                List<String> configList = new ArrayList<>();
                configList.add(configInfo.getDetails());
                CheckReport payload = new CheckReport(b, a, 0x100, configList);
                long value = payload.code >> 32 | 0x900000000L;

                ThreatReporter.getInstance().report(-694347136, value, payload.payload, null);
            }
        }

        int objHash15 = hashCode();
        // onCreate passes 1 as the second checkStack argument, where every other stack check in
        // this class passes 0.
        int offset15 = 1;
        StackCheckResult captureSet = RuntimeChecks.checkStack(objHash15, offset15);
        int a = captureSet.getExpected();
        int b = captureSet.getActual();
        if (b != a) {
            // The six stack details are always added in the same order: source, caller, callee,
            // signature, location, trace.
            List<String> list = new ArrayList<>();
            list.add(captureSet.source());
            list.add(captureSet.caller());
            list.add(captureSet.callee());
            list.add(captureSet.signature());
            list.add(captureSet.location());
            list.add(captureSet.trace());
            CheckReport payload = new CheckReport(b, a, 0x1, list);
            long value = payload.code >> 32 | 0x100000000L;

            ThreatReporter.getInstance().report(-694347136, value, payload.payload, null);
        }

        Context finalTmpCtx13 = getBaseContext();
        if(finalTmpCtx13 != null)
            finalTmpCtx13 = finalTmpCtx13.getApplicationContext();
        if(finalTmpCtx13 != null) {
            CheckResult pair = RuntimeChecks.checkDevice(finalTmpCtx13, hashCode());
            int a2 = pair.getExpected();
            int b2 = pair.getActual();
            if (b2 != a2) {
                CheckReport payload = new CheckReport(b2, a2, 0x200);
                long value = payload.code >> 32 | 0x700000000L;

                ThreatReporter.getInstance().report(-694347136, value, payload.payload, null);
            }
        }

        Context finalTmpCtx17 = getBaseContext();
        if(finalTmpCtx17 != null)
            finalTmpCtx17 = finalTmpCtx17.getApplicationContext();
        if(finalTmpCtx17 != null) {
            // Repeats the first verifyContext call, but reports under flag 0x8 and category 0x4,
            // and also sends the details and the package name.
            CheckResult triggerInfo = RuntimeChecks.verifyContext(finalTmpCtx17, hashCode());
            int a2 = triggerInfo.getExpected();
            int b2 = triggerInfo.getActual();
            if (b2 != a2) {
                List<String> triggerList = new ArrayList<>();
                triggerList.add(triggerInfo.getDetails());
                triggerList.add(finalTmpCtx17.getPackageName());
                CheckReport payload = new CheckReport(b2, a2, 0x8, triggerList);
                long value = payload.code >> 32 | 0x400000000L;

                ThreatReporter.getInstance().report(-694347136, value, payload.payload, null);
            }
        }

        // The superclass onCreate runs only after every check has finished, so the checks run
        // before the framework sets up the activity.
        super.onCreate(savedInstanceState);
    }

    /**
     * Pauses the reporter and then repeats the APK check from onCreate, reported under this
     * method's own constant.
     */
    @Override
    protected void onPause() {

        Context tmpCtx = getBaseContext();

        if(tmpCtx != null)
            tmpCtx = tmpCtx.getApplicationContext();

        if(tmpCtx != null) {
            ThreatReporter sp = ThreatReporter.getInstance();
            sp.pause(tmpCtx);
        }

        Context finalTmpCtx22 = getBaseContext();
        if (finalTmpCtx22 != null) {
            finalTmpCtx22 = finalTmpCtx22.getApplicationContext();
        }
        if (finalTmpCtx22 != null) {
            int objHash22 = hashCode();
            // Builds the same decoded key as onCreate, so both APK checks compare against the same
            // value.
            short keyIndex22 = (short) (SEED | 0x4c);
            byte b22 = (byte) DATA[17];
            String actualKey22 = decode(keyIndex22, b22, (byte) -DATA[38]);
            CheckResult pair = RuntimeChecks.verifyApk(finalTmpCtx22, objHash22, actualKey22);
            int a = pair.getExpected();
            int b = pair.getActual();
            if (b != a) {
                CheckReport payload = new CheckReport(b, a, 0x40);
                long value = payload.code >> 32 | 0x800000000L;

                ThreatReporter.getInstance().report(-1354502410, value, payload.payload, null);
            }
        }

        // The superclass onPause runs last, after the reporter has been paused and the check has
        // finished.
        super.onPause();
    }

    /**
     * Runs one stack check keyed on the message length and returns null, with no token built in
     * the code shown.
     */
    @Deprecated
    public XMoreToken XSecCreateMorePkt(String msgId)
            throws CFSecurityLibraryException {

        // A null msgId counts as length 0 instead of throwing.
        int msgLength = msgId != null ? msgId.length() : 0;
        StackCheckResult captureSet = RuntimeChecks.checkStack(msgLength, 0);
        int a = captureSet.getExpected();
        int b = captureSet.getActual();

        if (b != a) {
            List<String> list = new ArrayList<>();
            list.add(captureSet.source());
            list.add(captureSet.caller());
            list.add(captureSet.callee());
            list.add(captureSet.signature());
            list.add(captureSet.location());
            list.add(captureSet.trace());

            CheckReport payload = new CheckReport(b, a, 0x1, list);
            long value = payload.code >> 32 | 0x100000000L;

            ThreatReporter sp = ThreatReporter.getInstance();
            sp.report(-1849180823, value, payload.payload, null);
        }
        // Every path returns null, whether or not the stack check reported a mismatch.
        return null;
    }

    /**
     * Checks the call stack and then the incoming base context, both before the superclass
     * attaches that context.
     */
    @Override
    public void attachBaseContext(Context newBase) {

        StackCheckResult captureSet = RuntimeChecks.checkStack(hashCode(), 0);
        int a = captureSet.getExpected();
        int b = captureSet.getActual();
        if (b != a) {
            List<String> list = new ArrayList<>();
            list.add(captureSet.source());
            list.add(captureSet.caller());
            list.add(captureSet.callee());
            list.add(captureSet.signature());
            list.add(captureSet.location());
            list.add(captureSet.trace());
            CheckReport payload = new CheckReport(b, a, 0x1, list);
            long value = payload.code >> 32 | 0x100000000L;

            ThreatReporter.getInstance().report(-118940572, value, payload.payload, null);
        }

        // Uses newBase directly because the base context is not attached yet; a null newBase skips
        // the attached-context check.
        Context appCtx = newBase != null ? newBase.getApplicationContext() : newBase;
        if(appCtx != null) {
            int objHash = hashCode();
            int contextDepth = 0;
            // The method's own report constant is also passed into the check, and a depth of 0 is
            // given.
            CheckResult pair =
                    RuntimeChecks.checkAttachedContext(appCtx, objHash, contextDepth, -118940572);
            int a_ = pair.getExpected();
            int b_ = pair.getActual();
            if (b_ != a_) {
                CheckReport payload = new CheckReport(b_, a_, 0x2);
                // Flag 0x2 goes with category 0x2, just as the stack checks pair flag 0x1 with
                // category 0x1.
                long value = payload.code >> 32 | 0x200000000L;

                ThreatReporter.getInstance().report(-118940572, value, payload.payload, null);
            }
        }
        // The context is attached only after both checks, so a reported mismatch still lets the
        // attach go ahead.
        super.attachBaseContext(newBase);
    }

    /**
     * Runs a stack check on every call, including the many calls made from the lifecycle methods
     * in this class, and then returns the superclass result unchanged.
     */
    @Override
    public Context getBaseContext() {

        StackCheckResult captureSet = RuntimeChecks.checkStack(hashCode(), 0);
        int a = captureSet.getExpected();
        int b = captureSet.getActual();

        if (b != a) {
            List<String> list = new ArrayList<>();
            list.add(captureSet.source());
            list.add(captureSet.caller());
            list.add(captureSet.callee());
            list.add(captureSet.signature());
            list.add(captureSet.location());
            list.add(captureSet.trace());

            CheckReport payload = new CheckReport(b, a, 0x1, list);
            long value = payload.code >> 32 | 0x100000000L;

            ThreatReporter.getInstance().report(-1909749547, value, payload.payload, null);
        }

        return super.getBaseContext();
    }

    /**
     * The same stack check as getBaseContext, reported under its own constant and returning the
     * superclass context unchanged.
     */
    @Override public Context getApplicationContext() {
        StackCheckResult captureSet = RuntimeChecks.checkStack(hashCode(), 0);
        int a = captureSet.getExpected();
        int b = captureSet.getActual();

        if (b != a) {
            List<String> list = new ArrayList<>();
            list.add(captureSet.source());
            list.add(captureSet.caller());
            list.add(captureSet.callee());
            list.add(captureSet.signature());
            list.add(captureSet.location());
            list.add(captureSet.trace());

            CheckReport payload = new CheckReport(b, a, 0x1, list);
            long value = payload.code >> 32 | 0x100000000L;

            ThreatReporter.getInstance().report(1791640522, value, payload.payload, null);
        }

        return super.getApplicationContext();
    }

    /**
     * The same stack check pattern again, run before every resource lookup, and the resources come
     * from the superclass.
     */
    @Override public Resources getResources() {
        StackCheckResult captureSet = RuntimeChecks.checkStack(hashCode(), 0);
        int a = captureSet.getExpected();
        int b = captureSet.getActual();

        if (b != a) {
            List<String> list = new ArrayList<>();
            list.add(captureSet.source());
            list.add(captureSet.caller());
            list.add(captureSet.callee());
            list.add(captureSet.signature());
            list.add(captureSet.location());
            list.add(captureSet.trace());

            CheckReport payload = new CheckReport(b, a, 0x1, list);
            long value = payload.code >> 32 | 0x100000000L;

            ThreatReporter.getInstance().report(1986233011, value, payload.payload, null);
        }

        return super.getResources();
    }

    // Builds a string from the DATA table: each byte is the previous one minus the next table entry minus 2.
    private static String decode(short index, byte lengthSeed, int valueSeed) {
        // The table is read by position, and only bytes up to position plus length minus two are
        // read, so these must stay inside DATA.
        byte[] table = DATA;
        // Each unit of lengthSeed takes off 5 bytes, so a seed of 0 gives 180 and a seed of 2
        // gives 170; a length of 0 or less throws before any byte is written.
        int length = 180 - lengthSeed * 5;
        int current = 101 - valueSeed;
        int position = 277 - index;
        byte[] bytes = new byte[length];
        int count;
        if (table == null) {
            position++;
            count = 0;
            current = current - length - 2;
        } else {
            count = 0;
        }
        while (true) {
            int next = count + 1;
            // The first byte is the starting value itself, so a string of length n reads only n -
            // 1 table entries.
            bytes[count] = (byte) current;
            if (next == length) {
                // This String constructor takes 0 as the high byte, so each byte becomes a char
                // from 0 to 255.
                return new String(bytes, 0);
            }
            byte delta = table[position];
            position++;
            count = next;
            // Each step subtracts the table entry plus 2, with the int running on and only its low
            // byte kept per character.
            current = current - delta - 2;
        }
    }

    /**
     * Resumes the reporter with the application context and then defers to the superclass; unlike
     * onPause, it runs no checks of its own.
     */
    @Override
    protected void onResume() {
        Context ctx = getBaseContext();

        if(ctx != null)
            ctx = ctx.getApplicationContext();
        if(ctx != null) {
            ThreatReporter sp = ThreatReporter.getInstance();
            sp.resume(ctx);
        }

        super.onResume();
    }

    /**
     * Read by decode and also indexed directly in onCreate and onPause to supply seeds for decode.
     */
    private static byte[] DATA = {26, 104, 86, -32, -22, 45, -42, 22, 0, -21, 0, 24, -28, 30, 22,
            -31, -8, 17, -57, 39, 6, -21, -21, 17, 4, -25, 53, -28, -33, 37, -41, 17, 1, 15,
            -41, 29, -30, 31, -51, 42, -46, 20, -10, 16, -18, 38, -44, 27, 9, -33, 47, -41,
            -19, 23, 26, -26, -47, 47, 19, -27, -31, 27, -44, 39, -30, 23, -40, 40, 25, -29,
            -44, 40, -31, 1, 48, -39, 20, -23, -18, 27, 7, -9, -37, 9, 25, -1, -42, 9, -24, 46,
            17, -49, -22, 45, -39, 19, 1, 15, -53, 19, 27, -5, -36, 17, -1, 4, -42, 47, -35, -8,
            62, -53, -13, 22, -24, 4, 17, -38, 12, 13, 1, 32, -56, 6, 26, 12, -57, 12, -14, 27,
            -26, 24, -28, 29, -44, 16, 46, -9, -62, 25, 0, -21, -12, 15, 27, -35, -19, 29, 1, 15,
            20, -43, 37, -22, -54, 20, 31, 12, -59, 8, 11, 15, -53, 29, 16, -8, -44, 18, 11, 15,
            -53, 29, 5, 28, -55, 6, 46, 0, -59, 1, 19, 18, -2, -8, -4, 5, -5, -6, 2, 4, -12, 3,
            -6, -3, 6, -6, -6, 6, -9, -3, 6, -20, 8, 1, -16, 9, 8, -23, 9, 4, -20, 10, -13, 18,
            -11, 3, -4, -5, -9, 15, -12, -9, 7, -4, -11, 17, -12, -43, -3, 40, 7, -4, -9, -11, 12,
            -7, -10, 13, -9, 1, -17, 10, -9, 14, -11, 4, -1, -9, 6, -8, -4, 4, -3, -7, -14, 13, -5
            , -13, 12, -5, -9, 12, -9, 0, -13, 7, -10, 11, -7, -13, 12, -5, -1, -2, -3, 5, -6, 9,
            -5, 1, -8};

    /**
     * Assigned in the static block rather than by its initializer, so it is not a compile-time
     * constant and is read at run time where it is ORed into the key index.
     */
    public static final int SEED;

    static {
        SEED = 18;
    }
}
