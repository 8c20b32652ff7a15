/*
 * Runs runtime integrity checks around an AliasActivity's lifecycle and context accessors and
 * sends failures to ThreatReporter. Every check yields an expected and an actual int. When they
 * differ, a CheckReport is built from the pair and a flag, and its code, shifted right by 32 and
 * ORed with a tag, goes to ThreatReporter.report. onCreate starts the reporter and runs five
 * checks before super.onCreate, onResume resumes it and checks the environment, and onPause pauses
 * it. getBaseContext, getApplicationContext and getResources run a stack check on every call, so
 * the lifecycle methods' own context lookups also trigger it.
 */
package it.iks.xmoresdk.android;

import android.app.AliasActivity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import o.CheckReport;
import o.CheckResult;
import o.EnvironmentProbe;
import o.RuntimeChecks;
import o.StackCheckResult;
import o.ThreatReporter;

@Deprecated
public class CFSecurityLibraryAliasActivity extends AliasActivity {

	public static final int MAGIC;

	static {
		MAGIC = 111;
	}

	/**
	 * Source bytes for decodeString; onCreate also reads single entries from it to build
	 * decodeString's arguments, so changing any byte changes both the decoded text and those
	 * arguments.
	 */
	private static byte[] ENCODED = {49, -98, -48, -109, -22, 45, -42, 22, 0, -21, 0, 24, -28, 30, 22, -31, -8, 17, -57, 39, 6, -21, -21, 17, 4, -25, 53, -28, -33, 37, -41, 17, 1, 15, -41, 29, -30, 31, -51, 42, -46, 20, -10, 16, -18, 38, -44, 27, 9, -33, 47, -41, -19, 23, 26, -26, -47, 47, 19, -27, -31, 27, -44, 39, -30, 23, -40, 40, 25, -29, -44, 40, -31, 1, 48, -39, 20, -23, -18, 27, 7, -9, -37, 9, 25, -1, -42, 9, -24, 46, 17, -49, -22, 45, -39, 19, 1, 15, -53, 19, 27, -5, -36, 17, -1, 4, -42, 47, -35, -8, 62, -53, -13, 22, -24, 4, 17, -38, 12, 13, 1, 32, -56, 6, 26, 12, -57, 12, -14, 27, -26, 24, -28, 29, -44, 16, 46, -9, -62, 25, 0, -21, -12, 15, 27, -35, -19, 29, 1, 15, 20, -43, 37, -22, -54, 20, 31, 12, -59, 8, 11, 15, -53, 29, 16, -8, -44, 18, 11, 15, -53, 29, 5, 28, -55, 6, 46, 0, -59, 1, 19, 18, -2, -8, -4, 5, -5, -6, 2, 4, -12, 3, -6, -3, 6, -6, -6, 6, -9, -3, 6, -20, 8, 1, -16, 9, 8, -23, 9, 4, -20, 10, -13, 18, -11, 3, -4, -5, -9, 15, -12, -9, 7, -4, -11, 17, -12, -43, -3, 40, 7, -4, -9, -11, 12, -7, -10, 13, -9, 1, -17, 10, -9, 14, -11, 4, -1, -9, 6, -8, -4, 4, -3, -7, -14, 13, -5, -13, 12, -5, -9, 12, -9, 0, -13, 7, -10, 11, -7, -13, 12, -5, -1, -2, -3, 5, -6, 9, -5, 1, -8};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Context _mContext = this.getBaseContext();

		if (_mContext != null)
			_mContext = _mContext.getApplicationContext();

		if (_mContext != null) {
			ThreatReporter _service = ThreatReporter.getInstance();
			// Starts the reporter before any check in this method, so every report issued below
			// comes after start; it is skipped when no application context is available.
			_service.start(
				_mContext,
				decodeString((byte) ENCODED[8],
						(byte) ENCODED[8],
						(short) ENCODED[85]),
				decodeString((byte) -ENCODED[46],
						(byte) -ENCODED[108],
						272),
				-1103653418);
		}


		_mContext = this.getBaseContext();

		if (_mContext != null)
			_mContext = _mContext.getApplicationContext();

		if (_mContext != null) {
			CheckResult _securityResult = RuntimeChecks
				.verifyContext(_mContext, this.hashCode());
			final int _k = _securityResult.getExpected();
			final int _tp = _securityResult.getActual();
			if (_tp != _k) {
				// Flag 128 pairs with tag 0xa; each non-stack check in this class uses its own
				// flag and tag pair, while every stack check uses flag 1 with tag 0x1.
				final CheckReport _securityRequest = new CheckReport(_tp, _k, 128);
				// The shift binds before the OR, so the tag lands in bits 32 to 35 above the high
				// half of code; for a long code of 0x500000003 the value is 5 | 0xa00000000 =
				// 0xa00000005.
				final long _sval = _securityRequest.code >> 32 | 0xa00000000L;
				ThreatReporter.getInstance()
					.report(1847393354, _sval, _securityRequest.payload, null);
			}
		}


		_mContext = this.getBaseContext();

		if (_mContext != null)
			_mContext = _mContext.getApplicationContext();

		if (_mContext != null) {
			// Same pattern as the context check above, with a decoded string as an extra input and
			// flag 64 with tag 0x8.
			CheckResult __securityResult = RuntimeChecks
				.verifyApk(
				_mContext,
				this.hashCode(),
					decodeString((byte) -ENCODED[38],
							(byte) ENCODED[17],
							178));
			final int ___k = __securityResult.getExpected();
			final int ___tp = __securityResult.getActual();
			if (___tp != ___k) {
				final CheckReport __securityRequest = new CheckReport(___tp, ___k, 64);
				final long __sval = __securityRequest.code >> 32 | 0x800000000L;
				ThreatReporter.getInstance()
						.report(1847393354, __sval, __securityRequest.payload, null);
			}
		}


		// checkStack takes no Context, so this check runs even when the context is null.
		StackCheckResult _cfSecurityInfo = RuntimeChecks.checkStack(this.hashCode(), 1);
		// checkStack gets 1 here, while the accessor overrides and attachBaseContext pass 0.
		final int _iPtr = _cfSecurityInfo.getExpected();
		final int _ticket = _cfSecurityInfo.getActual();
		if (_ticket != _iPtr) {

			// The order of the six entries is fixed and matches the other checkStack blocks.
			List<String> _list = new ArrayList<String>();
			_list.add(_cfSecurityInfo.source());
			_list.add(_cfSecurityInfo.caller());
			_list.add(_cfSecurityInfo.callee());
			_list.add(_cfSecurityInfo.signature());
			_list.add(_cfSecurityInfo.location());
			_list.add(_cfSecurityInfo.trace());

			// The four-argument CheckReport also carries the six stack strings, while the
			// three-argument form used by the other checks carries no list.
			final CheckReport _securityRequest = new CheckReport(_ticket, _iPtr, 1, _list);
			final long _sval = _securityRequest.code >> 32 | 0x100000000L;

			ThreatReporter.getInstance().report(
					1847393354,
					_sval, _securityRequest.payload, null);
		}


		_mContext = this.getBaseContext();

		if (_mContext != null)
			_mContext = _mContext.getApplicationContext();

		if (_mContext != null) {
			CheckResult ____securityResult = RuntimeChecks
				.checkDevice(_mContext, this.hashCode());
			final int ____k = ____securityResult.getExpected();
			final int ____tp = ____securityResult.getActual();
			if (____tp != ____k) {
				// The device check reports with flag 512 and tag 0x7.
				final CheckReport ____securityRequest = new CheckReport(____tp, ____k, 512);
				final long ____sval = ____securityRequest.code >> 32 | 0x700000000L;
				ThreatReporter.getInstance().report(1847393354, ____sval,
					____securityRequest.payload, null);
			}
		}


		_mContext = this.getBaseContext();

		if (_mContext != null)
			_mContext = _mContext.getApplicationContext();

		if (_mContext != null) {
			// Repeats the earlier verifyContext call with the same arguments, but on mismatch it
			// reports the details string and the package name under flag 8 and tag 0x4.
			CheckResult _cs = RuntimeChecks.verifyContext(
				_mContext, this.hashCode());
			final int _p = _cs.getExpected();
			final int _f = _cs.getActual();
			if (_f != _p) {
				List<String> __list = new ArrayList<String>();
				__list.add(_cs.getDetails());
				__list.add(_mContext.getPackageName());
				final CheckReport __securityRequest = new CheckReport(_f, _p, 8, __list);
				final long __sval = __securityRequest.code >> 32 | 0x400000000L;
				ThreatReporter.getInstance().report(1847393354, __sval,
					__securityRequest.payload, null);
			}
		}

		// Mismatches only report and never return early, so super.onCreate is reached after all
		// checks have run.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		Context mContext = this.getBaseContext();

		if (mContext != null)
			mContext = mContext.getApplicationContext();

		if (mContext != null) {
			// This is paired with pause() in onPause, which keeps the resume and pause calls
			// balanced across resume and pause cycles.
			ThreatReporter.getInstance().resume(mContext);
		}

		mContext = this.getBaseContext();

		if (mContext != null)
			mContext = mContext.getApplicationContext();

		if (mContext != null) {
			// Runs on each resume, after the reporter has been resumed, and reports the details
			// and the package name with flag 32 and tag 0x3.
			CheckResult cd = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(mContext), this.hashCode());
			final int p = cd.getExpected();
			final int f = cd.getActual();
			if (f != p) {
				List<String> cdList = new ArrayList<String>();
				cdList.add(cd.getDetails());
				cdList.add(mContext.getPackageName());
				final CheckReport securityRequest = new CheckReport(f, p, 32, cdList);
				final long sval_cd = securityRequest.code >> 32 | 0x300000000L;
				ThreatReporter.getInstance().report(1332069369, sval_cd,
					securityRequest.payload, null);
			}
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		Context mContext = this.getBaseContext();

		if (mContext != null)
			mContext = mContext.getApplicationContext();

		if (mContext != null) {
			// Like resume in onResume, pause runs before the super call.
			ThreatReporter.getInstance().pause(mContext);
		}

		super.onPause();
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// This stack check runs before the base context is attached.
		StackCheckResult _cfSecurityInfo = RuntimeChecks.checkStack(this.hashCode(), 0);
		final int _iPtr = _cfSecurityInfo.getExpected();
		final int _ticket = _cfSecurityInfo.getActual();
		if (_ticket != _iPtr) {

			List<String> _list = new ArrayList<String>();
			_list.add(_cfSecurityInfo.source());
			_list.add(_cfSecurityInfo.caller());
			_list.add(_cfSecurityInfo.callee());
			_list.add(_cfSecurityInfo.signature());
			_list.add(_cfSecurityInfo.location());
			_list.add(_cfSecurityInfo.trace());

			final CheckReport _securityRequest = new CheckReport(_ticket, _iPtr, 1, _list);
			final long _sval = _securityRequest.code >> 32 | 0x100000000L;

			ThreatReporter.getInstance().report(
					-2033529378,
					_sval, _securityRequest.payload, null);
		}


		// Uses newBase because getBaseContext returns null until super.attachBaseContext below has
		// run.
		Context mContext = newBase;

		if (mContext != null)
			mContext = mContext.getApplicationContext();

		if (mContext != null) {
			CheckResult _securityResult = RuntimeChecks
				.checkAttachedContext(mContext, this.hashCode(), 0, -2033529378);
			final int p = _securityResult.getExpected();
			final int f = _securityResult.getActual();
			if (f != p) {
				final CheckReport securityRequest = new CheckReport(f, p, 2);
				final long sval = securityRequest.code >> 32 | 0x200000000L;
				ThreatReporter.getInstance().report(-2033529378, sval, securityRequest.payload, null);
			}
		}

		super.attachBaseContext(newBase);
	}

	@Override
	public Context getBaseContext() {
		// Runs on every call, including the repeated lookups in onCreate, onResume and onPause, so
		// each of those lookups can produce a stack report.
		StackCheckResult _cfSecurityInfo = RuntimeChecks.checkStack(this.hashCode(), 0);
		final int _iPtr = _cfSecurityInfo.getExpected();
		final int _ticket = _cfSecurityInfo.getActual();
		if (_ticket != _iPtr) {

			List<String> _list = new ArrayList<String>();
			_list.add(_cfSecurityInfo.source());
			_list.add(_cfSecurityInfo.caller());
			_list.add(_cfSecurityInfo.callee());
			_list.add(_cfSecurityInfo.signature());
			_list.add(_cfSecurityInfo.location());
			_list.add(_cfSecurityInfo.trace());

			final CheckReport _securityRequest = new CheckReport(_ticket, _iPtr, 1, _list);
			final long _sval = _securityRequest.code >> 32 | 0x100000000L;

			ThreatReporter.getInstance().report(942827779, _sval,
					_securityRequest.payload, null);
		}

		return super.getBaseContext();
	}

	@Override
	public Context getApplicationContext() {
		// Same stack check as in getBaseContext, reported with this method's own first argument.
		StackCheckResult _cfSecurityInfo = RuntimeChecks.checkStack(this.hashCode(), 0);
		final int _iPtr = _cfSecurityInfo.getExpected();
		final int _ticket = _cfSecurityInfo.getActual();
		if (_ticket != _iPtr) {

			List<String> _list = new ArrayList<String>();
			_list.add(_cfSecurityInfo.source());
			_list.add(_cfSecurityInfo.caller());
			_list.add(_cfSecurityInfo.callee());
			_list.add(_cfSecurityInfo.signature());
			_list.add(_cfSecurityInfo.location());
			_list.add(_cfSecurityInfo.trace());

			final CheckReport _securityRequest = new CheckReport(_ticket, _iPtr, 1, _list);
			final long _sval = _securityRequest.code >> 32 | 0x100000000L;

			ThreatReporter.getInstance().report(-2100781664, _sval,
					_securityRequest.payload, null);
		}

		return super.getApplicationContext();
	}

	@Override
	public Resources getResources() {
		// Same stack check as in getBaseContext, reported with this method's own first argument.
		StackCheckResult _cfSecurityInfo = RuntimeChecks.checkStack(this.hashCode(), 0);
		final int _iPtr = _cfSecurityInfo.getExpected();
		final int _ticket = _cfSecurityInfo.getActual();
		if (_ticket != _iPtr) {

			List<String> _list = new ArrayList<String>();
			_list.add(_cfSecurityInfo.source());
			_list.add(_cfSecurityInfo.caller());
			_list.add(_cfSecurityInfo.callee());
			_list.add(_cfSecurityInfo.signature());
			_list.add(_cfSecurityInfo.location());
			_list.add(_cfSecurityInfo.trace());

			final CheckReport _securityRequest = new CheckReport(_ticket, _iPtr, 1, _list);
			final long _sval = _securityRequest.code >> 32 | 0x100000000L;

			ThreatReporter.getInstance().report(-2137818363, _sval,
					_securityRequest.payload, null);
		}

		return super.getResources();
	}

	@Deprecated
	public XMoreToken XSecCreateMorePkt(String someParam) throws CFSecurityLibraryException {
		// Always returns null, so callers must handle a null token.
		return null;
	}

	// Decodes a string from the ENCODED table, starting at the given offset.
	private static String decodeString(final short a, final int p, int i) {
		// offset is incremented before each read, so the first table byte used is encoded[i + 5]
		// and the last is encoded[i + 4 + length - 1], which must lie inside ENCODED.
		int offset = i + 4;
		// The first output byte is 101 - a; for example, a = 1 gives 100.
		int value = 101 - a;
		final byte[] encoded = ENCODED;
		// Length drops by 5 per unit of p, so p = 2 gives 170 bytes; a p of 36 or more leaves no
		// room for index 0 and the method throws.
		final int length = 180 - p * 5;
		final byte[] array = new byte[length];
		final int last = length - 1;
		int index;
		if (encoded == null) {
			value = last - value - 2;
			index = 0;
		} else {
			index = 0;
		}
		while (true) {
			// Each value is stored truncated to a byte, so values outside -128 to 127 wrap.
			array[index] = (byte) value;
			final int next = index + 1;
			if (index == last) {
				// The String(byte[], int) constructor with high byte 0 maps each byte b to the
				// char b & 0xff, so results only hold chars up to 255.
				return new String(array, 0);
			}
			offset++;
			// The next value is the previous one minus the table byte minus 2; with value 100 and
			// a table byte of 5 the next is 93.
			value = value - encoded[offset] - 2;
			index = next;
		}
	}
}
