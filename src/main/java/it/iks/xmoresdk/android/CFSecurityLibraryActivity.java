/*
 * Runs integrity checks from RuntimeChecks around this Activity's lifecycle and context-access
 * callbacks, and passes each mismatch to the ThreatReporter singleton before handing off to the
 * Activity superclass. onCreate starts the reporter with two strings rebuilt by decode, then runs
 * a context check, an APK check, a stack check, a device check and a second context check.
 * onResume and onPause resume and pause the reporter, and onPause adds a process check. Each check
 * yields an expected and an actual code; only when they differ is a CheckReport built with a flag
 * bit, its code packed under a per-check tag and reported with a constant chosen per calling
 * method. getBaseContext is itself overridden with a stack check, so every context lookup in the
 * lifecycle methods also runs that check.
 */
package it.iks.xmoresdk.android;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;


@Deprecated
public class CFSecurityLibraryActivity extends Activity {
	
	/**
	 * Delta table read by decode: each entry after a start position is added, less two, to a
	 * running character value. onCreate also passes selected entries as decode's length and base
	 * arguments.
	 */
	private static byte[] encodedData = { 32, -70, -35, -81, 22, -45, 42, -22, 0, 21, 0, -24, 28, -30, -22, 31, 8, -17, 57, -39, -6,
            21, 21, -17, -4, 25, -53, 28, 33, -37, 41, -17, -1, -15, 41, -29, 30, -31, 51, -42, 46, -20, 10, -16, 18, -38, 44, -27, -9, 33, -47,
            41, 19, -23, -26, 26, 47, -47, -19, 27, 31, -27, 44, -39, 30, -23, 40, -40, -25, 29, 44, -40, 31, -1, -48, 39, -20, 23,
            18, -27, -7, 9, 37, -9, -25, 1, 42, -9, 24, -46, -17, 49, 22, -45, 39, -19, -1, -15, 53, -19, -27, 5, 36, -17, 1, -4, 42, -47, 35,
            8, -62, 53, 13, -22, 24, -4, -17, 38, -12, -13, -1, -32, 56, -6, -26, -12, 57, -12, 14, -27, 26, -24, 28, -29, 44, -16, -46, 9,
            62, -25, 0, 21, 12, -15, -27, 35, 19, -29, -1, -15, -20, 43, -37, 22, 54, -20, -31, -12, 59, -8, -11, -15, 53, -29, -16, 8, 44,
            -18, -11, -15, 53, -29, -5, -28, 55, -6, -46, 0, 59, -1, -19, -18, 2, 8, 4, -5, 5, 6, -2, -4, 12, -3, 6, 3, -6, 6, 6, -6, 9, 3, -6,
            20, -8, -1, 16, -9, -8, 23, -9, -4, 20, -10, 13, -18, 11, -3, 4, 5, 9, -15, 12, 9, -7, 4, 11, -17, 12, 43, 3, -40, -7, 4, 9, 11,
            -12, 7, 10, -13, 9, -1, 17, -10, 9, -14, 11, -4, 1, 9, -6, 8, 4, -4, 3, 7, 14, -13, 5, 13, -12, 5, 9, -12, 9, 0, 13, -7, 10, -11, 7,
            13, -12, 5, 1, 2, 3, -5, 6, -9, 5, -1, 8 };
	
	/**
	 * Passed as decode's base in onCreate; base only sets the starting value, so a larger base
	 * lowers every character of that string by the same amount.
	 */
	public static final int DECODE_KEY = 44;

	@Override
	protected void onCreate(Bundle bundle) {
		// This call goes through the getBaseContext override below, so a stack check runs, and may
		// report, before the reporter is started.
		Context baseContext1 = getBaseContext();
		Context appContext1 = null;
		if (baseContext1 != null) {
			appContext1 = baseContext1.getApplicationContext();
		}
		// Without an application context, start is skipped; each later block fetches the context
		// again and guards on it separately.
		if (appContext1 != null) {
			// Both strings are rebuilt by decode on each onCreate; the second uses DECODE_KEY as
			// its base and a fixed offset of 272 into the table.
			ThreatReporter.getInstance().start(
					appContext1, 
					decode((byte) encodedData[8], (byte) encodedData[8], (short) encodedData[32]), 
					decode((byte) encodedData[108], (byte) DECODE_KEY, 272), 
					-1103653418);
		}
		Context baseContext2 = getBaseContext();
		Context appContext2 = null;
		if (baseContext2 != null) {
			appContext2 = baseContext2.getApplicationContext();
		}
		if (appContext2 != null) {
			int hashCode = hashCode();
			CheckResult verifyResult = RuntimeChecks.verifyContext(appContext2, hashCode);
			int startCode = verifyResult.getExpected();
			int endCode = verifyResult.getActual();
			if (endCode != startCode) {
				// Flag 0x0080 marks this context check; the later verifyContext call in this
				// method uses 0x0008 and adds details.
				CheckReport payload = new CheckReport(endCode, startCode, 0x0080);
				// The shift binds tighter than the OR, so this is tag | (payload.code >> 32).
				// 0xA00000000L is 0xA << 32, so the tag sits in bits 32 and up and the low 32 bits
				// come from the high half of payload.code. The shift is arithmetic, so a
				// negative payload.code fills bits 32 to 63 with ones.
				long packed = 0xA00000000L | payload.code >> 32;
				// Every report from onCreate shares this constant, while each other overridden
				// method passes its own.
				ThreatReporter.getInstance().report(-1628572472, packed, payload.payload, null);
			}
		}
		Context baseContext3 = getBaseContext();
		Context appContext3 = null;
		if (baseContext3 != null) {
			appContext3 = baseContext3.getApplicationContext();
		}
		if (appContext3 != null) {
			int hashCode = hashCode();
			// The APK check also takes a decoded string, built from table entries used as length
			// and base arguments and a fixed offset of 178.
			CheckResult verifyResult = RuntimeChecks.verifyApk(appContext3, hashCode, decode((byte) encodedData[240], (byte) encodedData[38], 178));
			int startCode = verifyResult.getExpected();
			int endCode = verifyResult.getActual();
			if (endCode != startCode) {
				CheckReport payload = new CheckReport(endCode, startCode, 0x0040);
				// Same packing as above with tag 0x8 in bits 32 and up; flag 0x0040 goes into the
				// report itself.
				long packed = 0x800000000L | payload.code >> 32;
				ThreatReporter.getInstance().report(-1628572472, packed, payload.payload, null);
			}
		}
		// Unlike the checks around it, this stack check needs no context, so it runs even when
		// none was found; it passes 1 where the overridden accessors pass 0.
		int hashCode = hashCode();
		StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode, 1);
		int startCode = callbackSet.getExpected();
		int endCode = callbackSet.getActual();
		if (endCode != startCode) {
			String nameA = callbackSet.source();
			String nameB = callbackSet.caller();
			String nameC = callbackSet.callee();
			String nameD = callbackSet.signature();
			String nameE = callbackSet.location();
			String nameF = callbackSet.trace();
			// The six stack strings go in a fixed order, source first and trace last, and every
			// stack report in this class uses that same order.
			List<String> list = new ArrayList<String>();
			list.add(nameA);
			list.add(nameB);
			list.add(nameC);
			list.add(nameD);
			list.add(nameE);
			list.add(nameF);
			CheckReport payload = new CheckReport(endCode, startCode, 0x0001, list);
			long packed = 0x100000000L | payload.code >> 32;
			ThreatReporter.getInstance().report(-1628572472, packed, payload.payload, null);
		}
		Context baseContext4 = getBaseContext();
		Context appContext4 = null;
		if (baseContext4 != null) {
			appContext4 = baseContext4.getApplicationContext();
		}
		if (appContext4 != null) {
			int altHashCode = hashCode();
			// Device check: a mismatch is sent with flag 0x0200 and tag 0x7, with no detail
			// strings.
			CheckResult verifyResult = RuntimeChecks.checkDevice(appContext4, altHashCode);
			int altStartCode = verifyResult.getExpected();
			int altEndCode = verifyResult.getActual();
			if (altEndCode != altStartCode) {
				CheckReport payload = new CheckReport(altEndCode, altStartCode, 0x0200);
				long packed = 0x700000000L | payload.code >> 32;
				ThreatReporter.getInstance().report(-1628572472, packed, payload.payload, null);
			}
		}
		Context baseContext5 = getBaseContext();
		Context appContext5 = null;
		if (baseContext5 != null) {
			appContext5 = baseContext5.getApplicationContext();
		}
		if (appContext5 != null) {
			int fullHashCode = hashCode();
			// Same verifyContext call as the first block, but a mismatch here also carries the
			// check's details and the package name, under flag 0x0008 and tag 0x4.
			CheckResult triggerResult = RuntimeChecks.verifyContext(appContext5, fullHashCode);
			int fullStartCode = triggerResult.getExpected();
			int fullEndCode = triggerResult.getActual();
			if (fullEndCode != fullStartCode) {
				String nameA = triggerResult.getDetails();
				String nameB = appContext5.getPackageName();
				List<String> list = new ArrayList<String>();
				list.add(nameA);
				list.add(nameB);
				CheckReport payload = new CheckReport(fullEndCode, fullStartCode, 0x0008, list);
				long packed = 0x400000000L | payload.code >> 32;
				ThreatReporter.getInstance().report(-1628572472, packed, payload.payload, null);
			}
		}
		// The superclass onCreate runs only after all checks, so any report is sent before the
		// Activity's own setup.
		super.onCreate(bundle);
	}

	@Override
	public void attachBaseContext(Context context) {
		// Runs before super.attachBaseContext, while this Activity has no base context yet, so
		// this method works only from its argument.
		int hashCode = hashCode();
		StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode, 0);
		int startCode = callbackSet.getExpected();
		int endCode = callbackSet.getActual();
		if (endCode != startCode) {
			String nameA = callbackSet.source();
			String nameB = callbackSet.caller();
			String nameC = callbackSet.callee();
			String nameD = callbackSet.signature();
			String nameE = callbackSet.location();
			String nameF = callbackSet.trace();
			List<String> list = new ArrayList<String>();
			list.add(nameA);
			list.add(nameB);
			list.add(nameC);
			list.add(nameD);
			list.add(nameE);
			list.add(nameF);
			CheckReport payload = new CheckReport(endCode, startCode, 0x0001, list);
			long packed = 0x100000000L | payload.code >> 32;
			ThreatReporter.getInstance().report(-1511250580, packed, payload.payload, null);
		}
		Context appContext = null;
		if (context != null) {
			// The passed context is used directly because getBaseContext would still return null
			// until the superclass call below has run.
			appContext = context.getApplicationContext();
		}
		if (appContext != null) {
			int listenerHashCode = hashCode();
			// The constant used for this method's reports is also handed to the check itself.
			CheckResult verifyResult = RuntimeChecks.checkAttachedContext(appContext, listenerHashCode, 0, -1511250580);
			int listenerStartCode = verifyResult.getExpected();
			int listenerEndCode = verifyResult.getActual();
			if (listenerEndCode != listenerStartCode) {
				CheckReport payload = new CheckReport(listenerEndCode, listenerStartCode, 0x0002);
				long packed = 0x200000000L | payload.code >> 32;
				ThreatReporter.getInstance().report(-1511250580, packed, payload.payload, null);
			}
		}
		// Attaching last means both checks finish before the base context is set.
		super.attachBaseContext(context);
	}

	@Override
	public Context getBaseContext() {
		// Each call, including those inside onCreate, onResume and onPause, runs this stack check
		// before returning the superclass value; a mismatch is reported under tag 0x1 with this
		// method's constant.
		int hashCode = hashCode();
		StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode, 0);
		int startCode = callbackSet.getExpected();
		int endCode = callbackSet.getActual();
		if (endCode != startCode) {
			String nameA = callbackSet.source();
			String nameB = callbackSet.caller();
			String nameC = callbackSet.callee();
			String nameD = callbackSet.signature();
			String nameE = callbackSet.location();
			String nameF = callbackSet.trace();
			List<String> list = new ArrayList<String>();
			list.add(nameA);
			list.add(nameB);
			list.add(nameC);
			list.add(nameD);
			list.add(nameE);
			list.add(nameF);
			CheckReport payload = new CheckReport(endCode, startCode, 0x0001, list);
			long packed = 0x100000000L | payload.code >> 32;
			ThreatReporter.getInstance().report(249093517, packed, payload.payload, null);
		}
		return super.getBaseContext();
	}

	@Override
	public Context getApplicationContext() {
		// The lifecycle methods call getApplicationContext on the returned base context, not on
		// this Activity, so they do not reach this override.
		int hashCode = hashCode();
		StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode, 0);
		int startCode = callbackSet.getExpected();
		int endCode = callbackSet.getActual();
		if (endCode != startCode) {
			String nameA = callbackSet.source();
			String nameB = callbackSet.caller();
			String nameC = callbackSet.callee();
			String nameD = callbackSet.signature();
			String nameE = callbackSet.location();
			String nameF = callbackSet.trace();
			List<String> list = new ArrayList<String>();
			list.add(nameA);
			list.add(nameB);
			list.add(nameC);
			list.add(nameD);
			list.add(nameE);
			list.add(nameF);
			CheckReport payload = new CheckReport(endCode, startCode, 0x0001, list);
			long packed = 0x100000000L | payload.code >> 32;
			ThreatReporter.getInstance().report(-2005601310, packed, payload.payload, null);
		}
		return super.getApplicationContext();
	}

	@Override
	public Resources getResources() {
		// Same stack check and report as getBaseContext, with its own constant; the superclass
		// resources are returned after any report.
		int hashCode = hashCode();
		StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode, 0);
		int startCode = callbackSet.getExpected();
		int endCode = callbackSet.getActual();
		if (endCode != startCode) {
			String nameA = callbackSet.source();
			String nameB = callbackSet.caller();
			String nameC = callbackSet.callee();
			String nameD = callbackSet.signature();
			String nameE = callbackSet.location();
			String nameF = callbackSet.trace();
			List<String> list = new ArrayList<String>();
			list.add(nameA);
			list.add(nameB);
			list.add(nameC);
			list.add(nameD);
			list.add(nameE);
			list.add(nameF);
			CheckReport payload = new CheckReport(endCode, startCode, 0x0001, list);
			long packed = 0x100000000L | payload.code >> 32;
			ThreatReporter.getInstance().report(-1617328293, packed, payload.payload, null);
		}
		return super.getResources();
	}

	@Override
	protected void onResume() {
		// The reporter is resumed before super.onResume, using the application context of the base
		// context.
		Context baseContext1 = getBaseContext();
		Context appContext = null;
		if (baseContext1 != null) {
			appContext = baseContext1.getApplicationContext();
		}
		if (appContext != null) {
			ThreatReporter.getInstance().resume(appContext);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		Context baseContext1 = getBaseContext();
		Context appContext = null;
		if (baseContext1 != null) {
			appContext = baseContext1.getApplicationContext();
		}
		if (appContext != null) {
			// The monitor is paused before the session check below, which still sends through the
			// client.
			ThreatReporter.getInstance().pause(appContext);
		}
		int hashCode = hashCode();
		// The process check needs no context, so it runs even when pause was skipped; a mismatch
		// carries one detail string under flag 0x0010 and tag 0x6.
		CheckResult sessionResult = RuntimeChecks.verifyProcess(hashCode);
		int startCode = sessionResult.getExpected();
		int endCode = sessionResult.getActual();
		if (endCode != startCode) {
			String nameA = sessionResult.getDetails();
			List<String> list = new ArrayList<String>();
			list.add(nameA);
			CheckReport payload = new CheckReport(endCode, startCode, 0x0010, list);
			long packed = 0x600000000L | payload.code >> 32;
			ThreatReporter.getInstance().report(-521158434, packed, payload.payload, null);
		}
		// super.onPause runs last, after the pause and any process report.
		super.onPause();
	}

	/**
	 * Method to implement for creation of a More token
	 * @param xmoreMIRR
	 * @return XMoreToken
	 * @throws CFSecurityLibraryException
	 */
	@Deprecated
	public XMoreToken XSecCreateMorePkt(String xmoreMIRR) throws CFSecurityLibraryException {
		return null;
	}
	
	/**
	 * Decodes a string from the encoded byte table
	 * @param lengthKey determines the length of the decoded string
	 * @param base determines the first character
	 * @param offset start position in the encoded table
	 * @return String
	 */

private static String decode(short lengthKey, int base, int offset) {
    // The starting value is 101 minus base; for example, base 1 gives 100.
    int value = 101 - base;
    int index = 0;
    // position is incremented before each read, so the first delta comes from offset plus 5, and
    // the deltas run through offset plus 4 plus length minus 1.
    int position = offset + 4;
    // Length falls by five per unit of lengthKey: 0 gives 180 and 10 gives 130. Above 35 it is
    // zero or negative, and the first write or the allocation throws.
    int length = 180 - lengthKey * 5;
    byte[] source = encodedData;

    byte[] result = new byte[length];
    int last = length - 1;
    if (source == null) {
        index = 0;
        value = value + last - 2;
    }
    while (true)     {
        // Only the low 8 bits of the running value are kept, so sums outside -128 to 127 wrap.
        result[index] = (byte) value;
        position++;
        int next = index + 1;

        // The loop writes index last and then stops, so it fills exactly length bytes and reads
        // length minus 1 deltas.
        if (index != last) {
            byte delta = source[position];
            index = next;

            // Each step adds the delta minus 2; for example, value 100 and delta 5 give 103.
            value=value+delta-2;
        }   else {
            break;
        }
    }

    // This String constructor puts high byte 0 over each unsigned byte, so a stored -1 becomes
    // char 255 and every char lies in 0 to 255.
    return new String(result, 0);
}
}
