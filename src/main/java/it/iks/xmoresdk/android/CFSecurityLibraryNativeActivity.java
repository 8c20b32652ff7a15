/*
 * Wraps a native activity so that its lifecycle callbacks and its context and resource accessors
 * run integrity checks from RuntimeChecks and send any mismatch to the shared ThreatReporter
 * singleton. onCreate first starts the reporter with two strings rebuilt by decode from the static
 * table. It then runs five checks, all before the platform's own setup. Each check returns an
 * expected and an actual value; when they differ, a CheckReport carrying a category flag is built,
 * and the top word of its code is tagged with a per-check constant and reported under a per-method
 * identifier. Pause and resume are forwarded to the reporter.
 */
package it.iks.xmoresdk.android;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.NativeActivity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;


@Deprecated
public class CFSecurityLibraryNativeActivity extends NativeActivity {
    /**
     * Delta table read only by decode; onCreate also picks individual entries from it as seeds,
     * length inputs and offsets for decode calls.
     */
    private static byte[] data = {68, -115, 25, 76, -22, 45, -42, 22, 0, -21, 0, 24, -28, 30, 22, -31, -8, 17, -57, 39, 6, -21, -21, 17, 4, -25, 53, -28, -33, 37, -41, 17, 1, 15, -41, 29, -30, 31, -51, 42, -46, 20, -10, 16, -18, 38, -44, 27, 9, -33, 47, -41, -19, 23, 26, -26, -47, 47, 19, -27, -31, 27, -44, 39, -30, 23, -40, 40, 25, -29, -44, 40, -31, 1, 48, -39, 20, -23, -18, 27, 7, -9, -37, 9, 25, -1, -42, 9, -24, 46, 17, -49, -22, 45, -39, 19, 1, 15, -53, 19, 27, -5, -36, 17, -1, 4, -42, 47, -35, -8, 62, -53, -13, 22, -24, 4, 17, -38, 12, 13, 1, 32, -56, 6, 26, 12, -57, 12, -14, 27, -26, 24, -28, 29, -44, 16, 46, -9, -62, 25, 0, -21, -12, 15, 27, -35, -19, 29, 1, 15, 20, -43, 37, -22, -54, 20, 31, 12, -59, 8, 11, 15, -53, 29, 16, -8, -44, 18, 11, 15, -53, 29, 5, 28, -55, 6, 46, 0, -59, 1, 19, 18, -2, -8, -4, 5, -5, -6, 2, 4, -12, 3, -6, -3, 6, -6, -6, 6, -9, -3, 6, -20, 8, 1, -16, 9, 8, -23, 9, 4, -20, 10, -13, 18, -11, 3, -4, -5, -9, 15, -12, -9, 7, -4, -11, 17, -12, -43, -3, 40, 7, -4, -9, -11, 12, -7, -10, 13, -9, 1, -17, 10, -9, 14, -11, 4, -1, -9, 6, -8, -4, 4, -3, -7, -14, 13, -5, -13, 12, -5, -9, 12, -9, 0, -13, 7, -10, 11, -7, -13, 12, -5, -1, -2, -3, 5, -6, 9, -5, 1, -8};
    public static final int sentinel;

    static {
        sentinel = 251;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // getBaseContext is overridden below with its own stack check, so each of the five fetches
        // in onCreate runs and may report that check. It returns null when nothing is attached,
        // and the null guards then skip the block.
        Context baseContext = getBaseContext();
        Context applicationContext = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext != null) {
            ThreatReporter reporter = ThreatReporter.getInstance();
            byte[] table = data;
            byte first = table[38];
            byte second = table[8];
            // The first entry is negated before use as the seed; the second entry serves both as
            // the length input and as the offset.
            String decoded = decode((byte) (-first), (byte) second, (short) second);
            byte[] table2 = data;
            // This runs first, so the reporter is started before any check below reports through
            // it.
            reporter.start(applicationContext, decoded, decode((byte) table2[80], (byte) (-table2[108]), 273), -1103653418);
        }
        Context baseContext2 = getBaseContext();
        Context applicationContext2 = baseContext2 != null ? baseContext2.getApplicationContext() : null;
        if (applicationContext2 != null) {
            // hashCode() is passed as a per-instance value to every check in this class.
            CheckResult deviceResult = RuntimeChecks.checkDevice(applicationContext2, hashCode());
            int deviceExpected = deviceResult.getExpected();
            int deviceActual = deviceResult.getActual();
            if (deviceActual != deviceExpected) {
                // Flag 128 marks the device category inside the report.
                CheckReport deviceDetection = new CheckReport(deviceActual, deviceExpected, 128);
                long deviceCode = deviceDetection.code;
                // The arithmetic shift moves the code's high 32 bits into the low word, and the OR
                // puts 10 in the high word (0xa00000000 is 10 << 32). For example, a code of
                // 0x0000000700000000 becomes 0xA00000007. Every report from onCreate uses
                // identifier 1091413779.
                ThreatReporter.getInstance().report(1091413779, deviceCode >> 32 | 0xa00000000L, deviceDetection.payload, null);
            }
        }
        Context baseContext3 = getBaseContext();
        Context applicationContext3 = baseContext3 != null ? baseContext3.getApplicationContext() : null;
        if (applicationContext3 != null) {
            int hashCode = hashCode();
            byte[] table3 = data;
            byte third = table3[8];
            byte fourth = table3[17];
            // The third argument is a string rebuilt from the table, with its offset formed by
            // OR-ing one entry with 162.
            CheckResult packageResult = RuntimeChecks.verifyApk(applicationContext3, hashCode, decode((byte) third, (byte) fourth, (short) (fourth | 162)));
            int packageExpected = packageResult.getExpected();
            int packageActual = packageResult.getActual();
            if (packageActual != packageExpected) {
                CheckReport packageDetection = new CheckReport(packageActual, packageExpected, 64);
                long packageCode = packageDetection.code;
                // 0x800000000 is 8 << 32, so package mismatches carry 8 in the high word and flag
                // 64 in the report.
                ThreatReporter.getInstance().report(1091413779, packageCode >> 32 | 0x800000000L, packageDetection.payload, null);
            }
        }
        // The stack check needs no context, so it always runs. onCreate passes 1 here, while the
        // other overrides pass 0.
        StackCheckResult processResult = RuntimeChecks.checkStack(hashCode(), 1);
        int processExpected = processResult.getExpected();
        int processActual = processResult.getActual();
        if (processActual != processExpected) {
            // The six strings are added in a fixed order: source, caller, callee, signature,
            // location, then trace.
            List<String> processDetails = new ArrayList<>();
            processDetails.add(processResult.source());
            processDetails.add(processResult.caller());
            processDetails.add(processResult.callee());
            processDetails.add(processResult.signature());
            processDetails.add(processResult.location());
            processDetails.add(processResult.trace());
            CheckReport processDetection = new CheckReport(processActual, processExpected, 1, processDetails);
            long processCode = processDetection.code;
            // 4294967296 is 1 << 32, the same tag that every stack-check report in this class
            // uses.
            ThreatReporter.getInstance().report(1091413779, processCode >> 32 | 4294967296L, processDetection.payload, null);
        }
        Context baseContext4 = getBaseContext();
        Context applicationContext4 = baseContext4 != null ? baseContext4.getApplicationContext() : null;
        if (applicationContext4 != null) {
            CheckResult applicationResult = RuntimeChecks.checkContextState(applicationContext4, hashCode());
            int applicationExpected = applicationResult.getExpected();
            int applicationActual = applicationResult.getActual();
            if (applicationActual != applicationExpected) {
                CheckReport applicationDetection = new CheckReport(applicationActual, applicationExpected, 4);
                long applicationCode = applicationDetection.code;
                // Tagged 5 << 32 with flag 4.
                ThreatReporter.getInstance().report(1091413779, applicationCode >> 32 | 0x500000000L, applicationDetection.payload, null);
            }
        }
        Context baseContext5 = getBaseContext();
        Context applicationContext5 = baseContext5 != null ? baseContext5.getApplicationContext() : null;
        if (applicationContext5 != null) {
            CheckResult installationResult = RuntimeChecks.verifyContext(applicationContext5, hashCode());
            int installationExpected = installationResult.getExpected();
            int installationActual = installationResult.getActual();
            if (installationActual != installationExpected) {
                List<String> installationDetails = new ArrayList<>();
                // Details are the check's own text followed by the package name; the report is
                // tagged 4 << 32 with flag 8.
                installationDetails.add(installationResult.getDetails());
                installationDetails.add(applicationContext5.getPackageName());
                CheckReport installationDetection = new CheckReport(installationActual, installationExpected, 8, installationDetails);
                long installationCode = installationDetection.code;
                ThreatReporter.getInstance().report(1091413779, installationCode >> 32 | 17179869184L, installationDetection.payload, null);
            }
        }
        // The platform's onCreate runs only after all checks have run and any mismatches have been
        // reported.
        super.onCreate(bundle);
    }

    @Deprecated
    public XMoreToken XSecCreateMorePkt(String payload) throws CFSecurityLibraryException {
        return null;
    }

    @Override
    public void attachBaseContext(Context context) {
        // This runs before the base context is attached, so the check uses only hashCode() and the
        // given context.
        StackCheckResult processResult = RuntimeChecks.checkStack(hashCode(), 0);
        int processExpected = processResult.getExpected();
        int processActual = processResult.getActual();
        if (processActual != processExpected) {
            List<String> processDetails = new ArrayList<>();
            processDetails.add(processResult.source());
            processDetails.add(processResult.caller());
            processDetails.add(processResult.callee());
            processDetails.add(processResult.signature());
            processDetails.add(processResult.location());
            processDetails.add(processResult.trace());
            CheckReport processDetection = new CheckReport(processActual, processExpected, 1, processDetails);
            long processCode = processDetection.code;
            ThreatReporter.getInstance().report(-1671785311, processCode >> 32 | 4294967296L, processDetection.payload, null);
        }
        // The argument is used instead of getBaseContext(), because the base context is not set
        // until super.attachBaseContext below runs.
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext != null) {
            // The identifier -1671785311 is passed to the check and is also used for this method's
            // reports; mismatches are tagged 2 << 32 with flag 2.
            CheckResult attachResult = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, -1671785311);
            int attachExpected = attachResult.getExpected();
            int attachActual = attachResult.getActual();
            if (attachActual != attachExpected) {
                CheckReport attachDetection = new CheckReport(attachActual, attachExpected, 2);
                long attachCode = attachDetection.code;
                ThreatReporter.getInstance().report(-1671785311, attachCode >> 32 | 8589934592L, attachDetection.payload, null);
            }
        }
        // The context is attached last, after both checks.
        super.attachBaseContext(context);
    }

    @Override
    protected void onPause() {
        Context baseContext = getBaseContext();
        Context applicationContext = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext != null) {
            // The reporter is paused before the platform's pause runs.
            ThreatReporter.getInstance().pause(applicationContext);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Context baseContext = getBaseContext();
        Context applicationContext = baseContext != null ? baseContext.getApplicationContext() : null;
        if (applicationContext != null) {
            // The reporter is resumed before the platform's resume, mirroring onPause.
            ThreatReporter.getInstance().resume(applicationContext);
        }
        super.onResume();
    }

    @Override
    public Context getBaseContext() {
        // This stack check runs on every call, including the repeated calls made from onCreate,
        // onPause and onResume. Each override uses its own identifier when reporting.
        StackCheckResult processResult = RuntimeChecks.checkStack(hashCode(), 0);
        int processExpected = processResult.getExpected();
        int processActual = processResult.getActual();
        if (processActual != processExpected) {
            List<String> processDetails = new ArrayList<>();
            processDetails.add(processResult.source());
            processDetails.add(processResult.caller());
            processDetails.add(processResult.callee());
            processDetails.add(processResult.signature());
            processDetails.add(processResult.location());
            processDetails.add(processResult.trace());
            CheckReport processDetection = new CheckReport(processActual, processExpected, 1, processDetails);
            long processCode = processDetection.code;
            ThreatReporter.getInstance().report(2142063092, processCode >> 32 | 4294967296L, processDetection.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        StackCheckResult processResult = RuntimeChecks.checkStack(hashCode(), 0);
        int processExpected = processResult.getExpected();
        int processActual = processResult.getActual();
        if (processActual != processExpected) {
            List<String> processDetails = new ArrayList<>();
            processDetails.add(processResult.source());
            processDetails.add(processResult.caller());
            processDetails.add(processResult.callee());
            processDetails.add(processResult.signature());
            processDetails.add(processResult.location());
            processDetails.add(processResult.trace());
            CheckReport processDetection = new CheckReport(processActual, processExpected, 1, processDetails);
            long processCode = processDetection.code;
            ThreatReporter.getInstance().report(-241656383, processCode >> 32 | 4294967296L, processDetection.payload, null);
        }
        // The same stack check as getBaseContext, reported under -241656383.
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        StackCheckResult processResult = RuntimeChecks.checkStack(hashCode(), 0);
        int processExpected = processResult.getExpected();
        int processActual = processResult.getActual();
        if (processActual != processExpected) {
            List<String> processDetails = new ArrayList<>();
            processDetails.add(processResult.source());
            processDetails.add(processResult.caller());
            processDetails.add(processResult.callee());
            processDetails.add(processResult.signature());
            processDetails.add(processResult.location());
            processDetails.add(processResult.trace());
            CheckReport processDetection = new CheckReport(processActual, processExpected, 1, processDetails);
            long processCode = processDetection.code;
            ThreatReporter.getInstance().report(1319069806, processCode >> 32 | 4294967296L, processDetection.payload, null);
        }
        // The same stack check, reported under 1319069806 before resources are returned.
        return super.getResources();
    }

    // Rebuilds a string from the delta table: each next character is the previous one minus a table entry minus 2.
    private static String decode(byte seed, int lengthSeed, int offset) {
        byte[] table = data;
        // The output length falls by 5 per unit of lengthSeed; for example, lengthSeed 2 gives 170
        // bytes. lengthSeed must stay below 36 for the length to be positive.
        int length = 180 - (lengthSeed * 5);
        // Table reads start four entries past the offset, and length - 1 entries are consumed, so
        // offset + 4 + length - 1 must stay inside data.
        int index = offset + 4;
        // The first output byte is seed + 50; for example, seed 10 gives 60.
        int value = seed + 50;
        byte[] result = new byte[length];
        int position = 0;
        if (table == null) {
            value = index - length - 2;
            index++;
            position = 0;
        }
        while (true) {
            int next = position + 1;
            // The cast keeps only the low 8 bits, so values outside the byte range wrap.
            result[position] = (byte) value;
            if (next == length) {
                // This String constructor sets the high byte of each char to 0, so every byte maps
                // directly to a char from 0 to 255 without a charset; for example, byte -3 (0xFD)
                // becomes U+00FD.
                return new String(result, 0);
            }
            // For example, a previous value of 60 and a table entry of 5 give 60 - 5 - 2 = 53.
            value = value - table[index] - 2;
            index++;
            position = next;
        }
    }
}
