/*
 * An expandable-list activity that runs a set of RuntimeChecks at creation, at context attachment
 * and on every getBaseContext, getApplicationContext and getResources call. Whenever a check's
 * actual value differs from its expected one, it sends a CheckReport to the ThreatReporter
 * singleton. onCreate starts the reporter with two strings rebuilt by decode from the ENCODED_DATA
 * table, then runs its checks before the superclass setup; onPause and onResume forward pause and
 * resume to the same reporter. Each check follows one pattern: compare expected with actual, and
 * on mismatch build a report whose flag and tag number identify the check.
 */
package it.iks.xmoresdk.android;

import o.CheckResult;
import o.StackCheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;


/**
 * ExpandableListActivity that runs integrity checks and notifies the
 * session manager when it is paused and resumed.
 */
@Deprecated
public class CFSecurityLibraryExpandableListActivity extends ExpandableListActivity
{
    /**
     * Delta table that decode walks from a computed start index; single elements of it are also
     * read as the seed and key arguments passed to decode.
     */
    private static byte[] ENCODED_DATA = new byte[]{23, -93, 110, 11, 8, 4, -5, 5, 6, -2, -4, 12, -3, 6, 3, -6, 6, 6, -6, 9, 3, -6, 20, -8, -1, 16, -9, -8, 23, -9, -4, 20, -10, 13, -18, 11, -3, 4, 5, 9, -15, 12, 9, -7, 4, 11, -17, 12, 43, 3, -40, -7, 4, 9, 11, -12, 7, 10, -13, 9, -1, 17, -10, 9, -14, 11, -4, 1, 9, -6, 8, 4, -4, 3, 7, 14, -13, 5, 13, -12, 5, 9, -12, 9, 0, 13, -7, 10, -11, 7, 13, -12, 5, 1, 2, 3, -5, 6, 22, -45, 42, -22, 0, 21, 0, -24, 28, -30, -22, 31, 8, -17, 57, -39, -6, 21, 21, -17, -4, 25, -53, 28, 33, -37, 41, -17, -1, -15, 41, -29, 30, -31, 51, -42, 46, -20, 10, -16, 18, -38, 44, -27, -9, 33, -47, 41, 19, -23, -26, 26, 47, -47, -19, 27, 31, -27, 44, -39, 30, -23, 40, -40, -25, 29, 44, -40, 31, -1, -48, 39, -20, 23, 18, -27, -7, 9, 37, -9, -25, 1, 42, -9, 24, -46, -17, 49, 22, -45, 39, -19, -1, -15, 53, -19, -27, 5, 36, -17, 1, -4, 42, -47, 35, 8, -62, 53, 13, -22, 24, -4, -17, 38, -12, -13, -1, -32, 56, -6, -26, -12, 57, -12, 14, -27, 26, -24, 28, -29, 44, -16, -46, 9, 62, -25, 0, 21, 12, -15, -27, 35, 19, -29, -1, -15, -20, 43, -37, 22, 54, -20, -31, -12, 59, -8, -11, -15, 53, -29, -16, 8, 44, -18, -11, -15, 53, -29, -5, -28, 55, -6, -46, 0, 59, -1, -19, -18, 2, -9, 5, -1, 8};
    public static final int ENCODED_DATA_SEED = 110;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each check below fetches the context again instead of reusing this one, so every fetch
        // also runs the stack check in the overridden getBaseContext.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            ThreatReporter instance = ThreatReporter.getInstance();
            byte[] bArr = ENCODED_DATA;
            String string = decode(179, (byte) bArr[84], (byte) bArr[202]);
            byte[] bArr2 = ENCODED_DATA;
            // The application context, two decoded strings and a fixed int are passed to start; if
            // no context is found the reporter is not started here.
            instance.start(context, string, decode((short) bArr2[84], (byte) bArr2[140], (byte) bArr2[84]), -1103653418);
        }
        Context context2 = getBaseContext();
        if (context2 != null) {
            context2 = context2.getApplicationContext();
        }
        if (context2 != null) {
            CheckResult result = RuntimeChecks.checkContextState(context2, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                // Flag 128 marks the context-state check; each check kind passes its own power of
                // two, such as 64 for the APK check and 1 for every stack check.
                CheckReport report = new CheckReport(actual, expected, 128);
                // The report code's high word is shifted down, and the constant, which is 10L <<
                // 32, puts check number 10 in the upper 32 bits; other checks use 8, 1, 7, 4, 9
                // and 2 the same way. The first argument is a tag shared by every report from
                // onCreate.
                ThreatReporter.getInstance().report(41338432, (report.code >> 32) | 42949672960L, report.payload, null);
            }
        }
        Context context3 = getBaseContext();
        if (context3 != null) {
            context3 = context3.getApplicationContext();
        }
        if (context3 != null) {
            // The third argument is decoded with the same arguments as in XSecCreateMorePkt, so
            // both APK checks compare against the same string.
            CheckResult namedResult = RuntimeChecks.verifyApk(context3, hashCode(), decode(273, (byte) ENCODED_DATA[132], (byte) ENCODED_DATA[138]));
            int expected2 = namedResult.getExpected();
            int actual2 = namedResult.getActual();
            if (actual2 != expected2) {
                CheckReport report2 = new CheckReport(actual2, expected2, 64);
                ThreatReporter.getInstance().report(41338432, (report2.code >> 32) | 34359738368L, report2.payload, null);
            }
        }
        // Unlike the overridden accessors, which pass 0, this stack check passes 1, and it needs
        // no context, so it runs even when no context is available.
        StackCheckResult instanceResult = RuntimeChecks.checkStack(hashCode(), 1);
        int expected3 = instanceResult.getExpected();
        int actual3 = instanceResult.getActual();
        if (actual3 != expected3) {
            // A stack mismatch sends six detail strings in this fixed order: source, caller,
            // callee, signature, location, trace.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(instanceResult.source());
            arrayList.add(instanceResult.caller());
            arrayList.add(instanceResult.callee());
            arrayList.add(instanceResult.signature());
            arrayList.add(instanceResult.location());
            arrayList.add(instanceResult.trace());
            CheckReport report3 = new CheckReport(actual3, expected3, 1, arrayList);
            ThreatReporter.getInstance().report(41338432, (report3.code >> 32) | 4294967296L, report3.payload, null);
        }
        Context context4 = getBaseContext();
        if (context4 != null) {
            context4 = context4.getApplicationContext();
        }
        if (context4 != null) {
            CheckResult environmentResult = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context4), hashCode());
            int expected4 = environmentResult.getExpected();
            int actual4 = environmentResult.getActual();
            if (actual4 != expected4) {
                // Here the environment check uses flag 512 and sends no details, while the same
                // check in XSecCreateMorePkt uses 256 and adds getDetails.
                CheckReport report4 = new CheckReport(actual4, expected4, 512);
                ThreatReporter.getInstance().report(41338432, (report4.code >> 32) | 30064771072L, report4.payload, null);
            }
        }
        Context context5 = getBaseContext();
        if (context5 != null) {
            context5 = context5.getApplicationContext();
        }
        if (context5 != null) {
            CheckResult applicationResult = RuntimeChecks.verifyContext(context5, hashCode());
            int expected5 = applicationResult.getExpected();
            int actual5 = applicationResult.getActual();
            if (actual5 != expected5) {
                ArrayList<String> arrayList2 = new ArrayList<>();
                arrayList2.add(applicationResult.getDetails());
                // The check's details and the package name form the two payload entries for this
                // report.
                arrayList2.add(context5.getPackageName());
                CheckReport report5 = new CheckReport(actual5, expected5, 8, arrayList2);
                ThreatReporter.getInstance().report(41338432, (report5.code >> 32) | 17179869184L, report5.payload, null);
            }
        }
        // The framework's onCreate runs only after every check above has finished, so any mismatch
        // is reported before it.
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Runs integrity checks on the given value.
     * 
     * @param channel the value to check, may be null
     * @return always null
     * @throws CFSecurityLibraryException kind of exception
     */
    @Deprecated
    public XMoreToken XSecCreateMorePkt(String channel) throws CFSecurityLibraryException {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        // i carries the channel length into the environment check; it stays 0 when channel is null
        // or no context is found.
        int i = 0;
        if (context != null) {
            int length = channel != null ? channel.length() : 0;
            // Here the channel length, not hashCode(), is the second argument; a null channel and
            // an empty one both pass 0.
            CheckResult namedResult = RuntimeChecks.verifyApk(context, length, decode(273, (byte) ENCODED_DATA[132], (byte) ENCODED_DATA[138]));
            int expected = namedResult.getExpected();
            int actual = namedResult.getActual();
            if (actual != expected) {
                CheckReport report = new CheckReport(actual, expected, 64);
                ThreatReporter.getInstance().report(-16534871, (report.code >> 32) | 34359738368L, report.payload, null);
            }
        }
        Context context2 = getBaseContext();
        if (context2 != null) {
            context2 = context2.getApplicationContext();
        }
        if (context2 != null) {
            if (channel != null) {
                i = channel.length();
            }
            CheckResult holderResult = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context2), i);
            int expected2 = holderResult.getExpected();
            int actual2 = holderResult.getActual();
            if (actual2 != expected2) {
                ArrayList<String> arrayList2 = new ArrayList<>();
                arrayList2.add(holderResult.getDetails());
                CheckReport report2 = new CheckReport(actual2, expected2, 256, arrayList2);
                ThreatReporter.getInstance().report(-16534871, (report2.code >> 32) | 38654705664L, report2.payload, null);
            }
        }
        // No token is built; the caller gets only the side effects of the two checks and any
        // reports they send.
        return null;
    }

    @Override
    public void attachBaseContext(Context context) {
        Context applicationContext;
        // This stack check runs first, before the base context has been attached.
        StackCheckResult instanceResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = instanceResult.getExpected();
        int actual = instanceResult.getActual();
        if (actual != expected) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(instanceResult.source());
            arrayList.add(instanceResult.caller());
            arrayList.add(instanceResult.callee());
            arrayList.add(instanceResult.signature());
            arrayList.add(instanceResult.location());
            arrayList.add(instanceResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, arrayList);
            ThreatReporter.getInstance().report(1379840548, (report.code >> 32) | 4294967296L, report.payload, null);
        }
        // The passed context is used because getBaseContext still returns null until
        // super.attachBaseContext runs at the end; a null argument skips the attached-context
        // check.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        if (applicationContext != null) {
            // The fourth argument is the same value this method uses as its report tag.
            CheckResult attachedResult = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 1379840548);
            int expected2 = attachedResult.getExpected();
            int actual2 = attachedResult.getActual();
            if (actual2 != expected2) {
                CheckReport report2 = new CheckReport(actual2, expected2, 2);
                ThreatReporter.getInstance().report(1379840548, (report2.code >> 32) | 8589934592L, report2.payload, null);
            }
        }
        // Attaching last means both checks run before the activity's base context is set.
        super.attachBaseContext(context);
    }

    @Override
    public Context getBaseContext() {
        // Every call runs a stack check, including the internal calls from onCreate,
        // XSecCreateMorePkt, onPause and onResume; the base context is returned whether or not a
        // mismatch was reported.
        StackCheckResult instanceResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = instanceResult.getExpected();
        int actual = instanceResult.getActual();
        if (actual != expected) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(instanceResult.source());
            arrayList.add(instanceResult.caller());
            arrayList.add(instanceResult.callee());
            arrayList.add(instanceResult.signature());
            arrayList.add(instanceResult.location());
            arrayList.add(instanceResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, arrayList);
            ThreatReporter.getInstance().report(-1042696299, (report.code >> 32) | 4294967296L, report.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        // Same stack check as getBaseContext, tagged 395021706; the superclass result is returned
        // in either case.
        StackCheckResult instanceResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = instanceResult.getExpected();
        int actual = instanceResult.getActual();
        if (actual != expected) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(instanceResult.source());
            arrayList.add(instanceResult.caller());
            arrayList.add(instanceResult.callee());
            arrayList.add(instanceResult.signature());
            arrayList.add(instanceResult.location());
            arrayList.add(instanceResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, arrayList);
            ThreatReporter.getInstance().report(395021706, (report.code >> 32) | 4294967296L, report.payload, null);
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // Same stack check again, tagged 523408627, so every resource lookup on this activity runs
        // it before the resources are returned.
        StackCheckResult instanceResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = instanceResult.getExpected();
        int actual = instanceResult.getActual();
        if (actual != expected) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(instanceResult.source());
            arrayList.add(instanceResult.caller());
            arrayList.add(instanceResult.callee());
            arrayList.add(instanceResult.signature());
            arrayList.add(instanceResult.location());
            arrayList.add(instanceResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, arrayList);
            ThreatReporter.getInstance().report(523408627, (report.code >> 32) | 4294967296L, report.payload, null);
        }
        return super.getResources();
    }

    // Decodes a string from ENCODED_DATA: each character is the previous one plus a stored delta minus 2.
    private static String decode(int offset, byte seed, int key) {
        byte[] allChars = ENCODED_DATA;
        // The output length is key * 5 + 5, so key 2 yields 15 characters and consumes 14 deltas.
        byte[] result = new byte[key * 5 + 5];
        // The caller's offset is mirrored against 277 to give the first delta index; for example,
        // an argument of 270 starts reading at index 7.
        offset = 277 - offset;
        // The first character is 101 minus the seed and reads no delta from the table.
        int value = 101 - seed;
        int index = -1;
        int last = result.length - 1;
        if (allChars == null) {
            value = last + offset - 2;
            offset += 1;
        }
        // The loop stores before testing for the end, so the first value is written without a
        // table read and exactly length minus 1 deltas are consumed.
        while (true) {
            index++;
            // The cast keeps only the low 8 bits, so running sums wrap around instead of growing
            // past a byte.
            result[index] = (byte) value;
            if (index == last) {
                break;
            }
            value = value + allChars[offset] - 2;
            offset++;
        }
        // The String(byte[], int hibyte) constructor builds each char from hibyte 0 in its high
        // bits and the byte in its low 8 bits, so bytes 128 to 255 become chars U+0080 to U+00FF
        // and no charset is involved.
        return new String(result, 0);
    }
    
    @Override
    protected void onPause() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // Pause is forwarded before the framework's onPause; with no context the reporter is
            // not told.
            ThreatReporter.getInstance().pause(context);
        }
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // Resume is forwarded before super.onResume, mirroring onPause, and is likewise
            // skipped when no context is found.
            ThreatReporter.getInstance().resume(context);
        }
        super.onResume();    
    }
}
