/*
 * Runs a series of runtime integrity checks around the lifecycle of a list activity and sends any
 * mismatch to the shared ThreatReporter singleton. Each RuntimeChecks call yields an expected and
 * an actual int. When they differ, a CheckReport is built with a category value and optional
 * detail strings, then reported with a per-method identifier and a tag in the upper bits of a
 * long. onCreate starts the reporter with strings built by get before running its checks, onPause
 * and onResume pause and resume it, and the context and resource getters each run a stack check
 * before delegating to the superclass.
 */
package it.iks.xmoresdk.android;

import o.CheckResult;
import o.StackCheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.ListActivity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;


@Deprecated
public class CFSecurityLibraryListActivity extends ListActivity {

    // Encoded string table read by get(byte, short, byte)
    private static byte[] encodedStrings = { 40, -74, -84, -9, -22, 45, -42, 22, 0, -21, 0, 24, -28, 30,
            22, -31, -8, 17, -57, 39, 6, -21, -21, 17, 4, -25, 53, -28, -33, 37, -41, 17, 1, 15, -41, 29, -30, 31, -51,
            42, -46, 20, -10, 16, -18, 38, -44, 27, 9, -33, 47, -41, -19, 23, 26, -26, -47, 47, 19, -27, -31, 27, -44,
            39, -30, 23, -40, 40, 25, -29, -44, 40, -31, 1, 48, -39, 20, -23, -18, 27, 7, -9, -37, 9, 25, -1, -42, 9,
            -24, 46, 17, -49, -22, 45, -39, 19, 1, 15, -53, 19, 27, -5, -36, 17, -1, 4, -42, 47, -35, -8, 62, -53, -13,
            22, -24, 4, 17, -38, 12, 13, 1, 32, -56, 6, 26, 12, -57, 12, -14, 27, -26, 24, -28, 29, -44, 16, 46, -9,
            -62, 25, 0, -21, -12, 15, 27, -35, -19, 29, 1, 15, 20, -43, 37, -22, -54, 20, 31, 12, -59, 8, 11, 15, -53,
            29, 16, -8, -44, 18, 11, 15, -53, 29, 5, 28, -55, 6, 46, 0, -59, 1, 19, 18, -2, -8, -4, 5, -5, -6, 2, 4,
            -12, 3, -6, -3, 6, -6, -6, 6, -9, -3, 6, -20, 8, 1, -16, 9, 8, -23, 9, 4, -20, 10, -13, 18, -11, 3, -4, -5,
            -9, 15, -12, -9, 7, -4, -11, 17, -12, -43, -3, 40, 7, -4, -9, -11, 12, -7, -10, 13, -9, 1, -17, 10, -9, 14,
            -11, 4, -1, -9, 6, -8, -4, 4, -3, -7, -14, 13, -5, -13, 12, -5, -9, 12, -9, 0, -13, 7, -10, 11, -7, -13, 12,
            -5, -1, -2, -3, 5, -6, 9, -5, 1, -8 };
    public static final int MARKER_VALUE = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each getBaseContext call in this method goes through this class's override, so every
        // context lookup here also runs, and may report, a stack check. getApplicationContext is
        // then called on the returned base context, not on this activity, so that override is not
        // hit here.
        Context baseContext = getBaseContext();
        Context applicationContext = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext != null) {
            ThreatReporter monitor = ThreatReporter.getInstance();
            byte[] table = encodedStrings;
            // The seed, offset and length arguments to get are read from fixed positions in
            // encodedStrings, so editing the table changes both the produced bytes and the
            // arguments that select them.
            byte seed = table[8];
            String first = get(seed, (short) seed, (byte) -table[108]);
            byte[] table2 = encodedStrings;
            // start receives the application context, the two strings from get and a constant; it
            // runs before any check in this method reports, and it is skipped when no base context
            // is attached.
            monitor.start(applicationContext, first, get((byte) -table2[46], (short) 273, table2[8]), -1103653418);
        }
        baseContext = getBaseContext();
        applicationContext = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext != null) {
            // This activity's hashCode() is the second argument to every check in this class
            // except the one in XSecCreateMorePkt, which passes the part number length instead.
            CheckResult result = RuntimeChecks.verifyContext(applicationContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                // The third CheckReport argument pairs with the tag placed above bit 32 in the
                // report call: 128 goes with 0xA here, 64 with 0x8, 4 with 0x5, 8 with 0x4, 256
                // with 0x9 and 2 with 0x2, and every stack check uses 1 with 0x1.
                CheckReport report = new CheckReport(actual, expected, 128);
                // Every report from onCreate shares this first argument, while each other method
                // passes its own constant, so the identifier tells which method raised the report.
                ThreatReporter.getInstance().report(1324662916, (0xA00000000L) | (report.code >> 32), report.payload, null);
            }
        }
        baseContext = getBaseContext();
        applicationContext = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext != null) {
            int hashCode = hashCode();
            byte[] table = encodedStrings;
            byte seed = (byte) -table[38];
            CheckResult result2 = RuntimeChecks.verifyApk(applicationContext, hashCode, get(seed, (short) (seed | 0x80), table[167]));
            int expected2 = result2.getExpected();
            int actual2 = result2.getActual();
            if (actual2 != expected2) {
                CheckReport report2 = new CheckReport(actual2, expected2, 64);
                ThreatReporter.getInstance().report(1324662916, (0x800000000L) | (report2.code >> 32), report2.payload, null);
            }
        }
        // This check needs only hashCode(), so it runs even when no context is available; its
        // second argument is 1 here and 0 in every other stack check.
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 1);
        int expected3 = detailedResult.getExpected();
        int actual3 = detailedResult.getActual();
        if (actual3 != expected3) {
            // On a mismatch the six StackCheckResult values are added in a fixed order, and the
            // report's detail list carries them in that order.
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report3 = new CheckReport(actual3, expected3, 1, details);
            ThreatReporter.getInstance().report(1324662916, (0x100000000L) | (report3.code >> 32), report3.payload, null);
        }
        baseContext = getBaseContext();
        Context applicationContext2 = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext2 != null) {
            CheckResult result4 = RuntimeChecks.checkContextState(applicationContext2, hashCode());
            int expected4 = result4.getExpected();
            int actual4 = result4.getActual();
            if (actual4 != expected4) {
                CheckReport report4 = new CheckReport(actual4, expected4, 4);
                ThreatReporter.getInstance().report(1324662916, (0x500000000L) | (report4.code >> 32), report4.payload, null);
            }
        }
        baseContext = getBaseContext();
        Context applicationContext3 = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext3 != null) {
            CheckResult pairResult = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(applicationContext3), hashCode());
            int expected5 = pairResult.getExpected();
            int actual5 = pairResult.getActual();
            if (actual5 != expected5) {
                List<String> details2 = new ArrayList<>();
                // The detail list holds the probe's details followed by the package name, so it
                // always has two entries.
                details2.add(pairResult.getDetails());
                details2.add(applicationContext3.getPackageName());
                CheckReport report5 = new CheckReport(actual5, expected5, 8, details2);
                ThreatReporter.getInstance().report(1324662916, (0x400000000L) | (report5.code >> 32), report5.payload, null);
            }
        }
        // super.onCreate runs only after all checks have finished, so ListActivity setup waits on
        // them, and an exception from any check or report skips it.
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs the environment check with the part number's length as its second argument, or 0 when
     * the part number is null, and reports a mismatch with category 256, tag 0x9 and the probe's
     * details.
     */
    @Deprecated
    public XMoreToken XSecCreateMorePkt(String partNumber) throws CFSecurityLibraryException {
        Context context;
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            context = baseContext.getApplicationContext();
        } else {
            context = null;
        }
        if (context != null) {
            int length;
            if (partNumber != null) {
                length = partNumber.length();
            } else {
                length = 0;
            }
            CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), length);
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                CheckReport report = new CheckReport(actual, expected, 256, details);
                ThreatReporter.getInstance().report(-778380507, (0x900000000L) | (report.code >> 32), report.payload, null);
            }
        }
        return null;
    }

    /**
     * Runs before the base context is attached, so the context check takes the application context
     * from newBase directly. super.attachBaseContext comes last, after both checks, and a null
     * newBase skips only the context check.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = detailedResult.getExpected();
        int actual = detailedResult.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, details);
            ThreatReporter.getInstance().report(642021184, (0x100000000L) | (report.code >> 32), report.payload, null);
        }
        Context applicationContext = newBase != null ? newBase.getApplicationContext() : null;
        if (applicationContext != null) {
            // The token matches the report identifier this method uses, which ties the
            // check to its caller.
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 642021184);
            int expected2 = result.getExpected();
            int actual2 = result.getActual();
            if (actual2 != expected2) {
                CheckReport report2 = new CheckReport(actual2, expected2, 2);
                ThreatReporter.getInstance().report(642021184, (0x200000000L) | (report2.code >> 32), report2.payload, null);
            }
        }
        super.attachBaseContext(newBase);
    }

    /**
     * onCreate, XSecCreateMorePkt, onPause and onResume all look up the base context through this
     * method, so each lookup adds a stack check reported under 205126401 before the superclass
     * returns the wrapped context.
     */
    @Override
    public Context getBaseContext() {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = detailedResult.getExpected();
        int actual = detailedResult.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, details);
            ThreatReporter.getInstance().report(205126401, (0x100000000L) | (report.code >> 32), report.payload, null);
        }
        return super.getBaseContext();
    }

    /**
     * Same stack check as getBaseContext but under its own report identifier; the superclass's
     * application context is then returned unchanged.
     */
    @Override
    public Context getApplicationContext() {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = detailedResult.getExpected();
        int actual = detailedResult.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, details);
            ThreatReporter.getInstance().report(548401942, (0x100000000L) | (report.code >> 32), report.payload, null);
        }
        return super.getApplicationContext();
    }

    /**
     * Every resource lookup on this activity pays for a stack check, and a mismatch is reported
     * before the superclass's Resources are returned.
     */
    @Override
    public Resources getResources() {
        StackCheckResult detailedResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = detailedResult.getExpected();
        int actual = detailedResult.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(detailedResult.source());
            details.add(detailedResult.caller());
            details.add(detailedResult.callee());
            details.add(detailedResult.signature());
            details.add(detailedResult.location());
            details.add(detailedResult.trace());
            CheckReport report = new CheckReport(actual, expected, 1, details);
            ThreatReporter.getInstance().report(-435844361, (0x100000000L) | (report.code >> 32), report.payload, null);
        }
        return super.getResources();
    }

    // Decodes a string from the encoded table
    private static String get(byte seed, short start, byte lengthFactor) {
        // The output has lengthFactor * 5 + 5 bytes, so a lengthFactor of 2 gives 15. The first
        // byte is 101 - seed, and each later byte is the previous value minus the next table entry
        // minus 2. Reading starts at start + 4, so a string of n bytes consumes n - 1 table
        // entries from that offset.
        byte[] table = encodedStrings;
        int offset = start + 4;
        int length = lengthFactor * 5 + 5;
        int value = 101 - seed;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        int index;
        if (table == null) {
            index = offset + 1;
            value = offset - value - 2;
            position = 0;
        } else {
            position = 0;
            index = offset;
        }
        while (true) {
            // The cast keeps only the low 8 bits, so the running int value may leave the byte
            // range without error.
            result[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                // This String constructor with a high byte of 0 maps each byte to a char from 0 to
                // 255 with no charset involved.
                return new String(result, 0);
            }
            byte delta = table[index];
            index++;
            value = value - delta - 2;
            position = next;
        }
    }

    @Override
    protected void onPause() {
        // The reporter is paused before super.onPause and skipped when no base context is
        // attached; the lookup itself also runs a stack check through the getBaseContext override.
        Context context = null;
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            context = baseContext.getApplicationContext();
        }
        if (context != null) {
            ThreatReporter.getInstance().pause(context);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: the reporter resumes with the application context before super.onResume
        // runs, and the lookup runs the same stack check.
        Context context = null;
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            context = baseContext.getApplicationContext();
        }
        if (context != null) {
            ThreatReporter.getInstance().resume(context);
        }
        super.onResume();
    }
}
