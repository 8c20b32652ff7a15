/*
 * Shows a checkout page in a full-screen WebView with a spinner over it, and tells the static
 * WebViewListener whether the checkout succeeded, failed or was cancelled before the screen
 * finishes. The token and timeout come from the launching intent's extras. Each link followed in
 * the page starts a CheckoutTimeoutTimer with the current timeout, which a "timeout" query
 * parameter on a started page can replace. Back, the close menu item and the back key with no page
 * history all cancel and call onClose. Around the lifecycle, key and context methods,
 * RuntimeChecks results are compared (expected against actual), and each mismatch goes to
 * ThreatReporter as a CheckReport; ThreatReporter is started in onCreate and paused and resumed
 * with the screen.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import it.ixmetor.bill.consumersdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MeteringAction extends SecureContextWrapper {
	/**
	 * The table that decodeString reads as successive deltas; it is read only through
	 * decodeString.
	 */
	private static byte[] encodedBytes = {14, -115, -57, 5, 22, -45, 42, -22, 0, 21, 0, -24, 28, -30, -22, 31, 8,
			-17, 57, -39, -6, 21, 21, -17, -4, 25, -53, 28, 33, -37, 41, -17, -1, -15, 41, -29, 30, -31, 51, -42, 46,
			-20, 10, -16, 18, -38, 44, -27, -9, 33, -47, 41, 19, -23, -26, 26, 47, -47, -19, 27, 31, -27, 44, -39, 30,
			-23, 40, -40, -25, 29, 44, -40, 31, -1, -48, 39, -20, 23, 18, -27, -7, 9, 37, -9, -25, 1, 42, -9, 24, -46,
			-17, 49, 22, -45, 39, -19, -1, -15, 53, -19, -27, 5, 36, -17, 1, -4, 42, -47, 35, 8, -62, 53, 13, -22, 24,
			-4, -17, 38, -12, -13, -1, -32, 56, -6, -26, -12, 57, -12, 14, -27, 26, -24, 28, -29, 44, -16, -46, 9, 62,
			-25, 0, 21, 12, -15, -27, 35, 19, -29, -1, -15, -20, 43, -37, 22, 54, -20, -31, -12, 59, -8, -11, -15, 53,
			-29, -16, 8, 44, -18, -11, -15, 53, -29, -5, -28, 55, -6, -46, 0, 59, -1, -19, -18, 2, 8, 4, -5, 5, 6, -2,
			-4, 12, -3, 6, 3, -6, 6, 6, -6, 9, 3, -6, 20, -8, -1, 16, -9, -8, 23, -9, -4, 20, -10, 13, -18, 11, -3, 4, 5,
			9, -15, 12, 9, -7, 4, 11, -17, 12, 43, 3, -40, -7, 4, 9, 11, -12, 7, 10, -13, 9, -1, 17, -10, 9, -14, 11, -4,
			1, 9, -6, 8, 4, -4, 3, 7, 14, -13, 5, 13, -12, 5, 9, -12, 9, 0, 13, -7, 10, -11, 7, 13, -12, 5, 1, 2, 3, -5,
			6, -9, 5, -1, 8};

	/**
	 * Ricostruisce una stringa a partire dalla tabella encodedBytes
	 */
	private static String decodeString(short n, short i, byte c) {
		// Builds c*5+5 bytes. The first is 101 - i, and each next one is the previous plus
		// table[index] minus 2, with index starting at 277 - n and advancing once per byte. For
		// example c = 1 gives 10 bytes and reads table[277 - n] through table[285 - n]. Those
		// indices must fall inside the table, or the read throws.
		byte[] table = encodedBytes;
		int value = 101 - i;
		int index = 277 - n;
		int length = c * 5 + 5;
		byte[] out = new byte[length];
		int last = length - 1;
		int pos;
		if (table == null) {
			int next = index;
			next++;
			pos = 0;
			value = value + index - 2;
			index = next;
		} else {
			pos = 0;
		}
		while (true) {
			// The cast keeps only the low 8 bits, so the running int may leave the byte range and
			// still wrap into a byte.
			out[pos] = (byte) value;
			int nextPos = pos + 1;
			if (pos == last) {
				// This is the hibyte constructor: each char is the byte's 8 bits with a high byte
				// of 0, so no charset is involved.
				return new String(out, 0);
			}
			byte delta = table[index];
			index++;
			pos = nextPos;
			value = value + delta - 2;
		}
	}

	/**
	 * Read from the "token" extra in onCreate; onPageFinished turns a null into "" before
	 * comparing URLs.
	 */
	private String token = null;
	/**
	 * Taken from the "timeout" extra (Bundle.getInt gives 0 when that key is missing but other
	 * extras exist), then replaced by parseTimeout whenever a started page's URL carries a numeric
	 * timeout.
	 */
	private int timeout;
	private WebView webView;
	private ProgressBar progressBar;

	/**
	 * Static, so it is shared by every instance: the value set through the listener constructor is
	 * also what an instance built with the no-arg constructor reports to. With a null listener no
	 * outcome is reported, and a finished page does not close the screen.
	 */
	static WebViewListener listener;
	public MeteringAction() {}

	public MeteringAction(final WebViewListener onWebViewListener) {
		listener = onWebViewListener;
	}

	public static final int REQUEST_CODE = 107;
	/**
	 * A started page may change the timeout, followed links stay in this WebView and start the
	 * timer, and a finished page other than the checkout start decides the outcome.
	 */
	private WebViewClient webViewClient = new WebViewClient() {

		/**
		* Colleziona i dati relativi al timeout
		*
		* @param view view
		* @param url url
		* @param favicon favicon
		*/
		@Override
		public void onPageStarted (WebView view,
			String url,
			Bitmap favicon){
		super.onPageStarted(view, url, favicon);
		// Runs on every page start, so the last numeric timeout seen is the one the next
		// startTimeout uses.
		parseTimeout(url);
	}

	/**
	* Al caricamento di un url
	*
	* @param view view
	* @param url url
	* @return true
	*/
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView; each
		// followed link also starts a new timer.
		view.loadUrl(url);
		startTimeout();
		return true;
	}

	/**
	* Al caricamento di una nuova pagina fa il parsing dei parametri relativi all'esito del pagamento e notifica il listener
	* Fa il finish dell'activity in seguito alla chiamata del listener
	* @param view view
	* @param url url del pagamento
	*/
	@Override
	public void onPageFinished(WebView view, String url) {
		// The spinner goes away when any page finishes, including the first checkout page.
		progressBar.setVisibility(View.GONE);
		if (token == null)
			token = "";
		// The checkout start page finishing reports nothing. Any other finished page decides the
		// outcome: "…?status=success" gives SUCCESS. "success" is tested before "failure", so a
		// URL containing both counts as success, and one containing neither counts as CANCELED.
		if (!url.equals(MeteringAction.buildMerchantUrl("/customer-commerce/checkout?token=") + token) && listener != null) {
			if (url.contains("success"))
				listener.onResult(CheckoutResult.SUCCESS);
			else if (url.contains("failure"))
				listener.onResult(CheckoutResult.FAILURE);
			else
				listener.onResult(CheckoutResult.CANCELED);
			// The screen finishes only after the listener has been told.
			MeteringAction.this.finish();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// A load error only hides the spinner; no outcome is reported and the screen stays open.
		progressBar.setVisibility(View.GONE);
	}

};

/**
 * Al resume notifica il monitor
 */
@Override
public void onResume(){
	// The overridden getBaseContext runs its own stack check here. ThreatReporter is resumed only
	// when an application context exists, and before super.onResume.
	Context context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null)
		ThreatReporter.getInstance().resume(context);
	super.onResume();
}

/**
 * Al pause notifica il monitor
 */
@Override
public void onPause(){
	// Mirrors onResume: the reporter is paused before super.onPause.
	Context context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null)
		ThreatReporter.getInstance().pause(context);
	super.onPause();
}
/**
 * Recupera il token, costruisce la webview e la progressBar e le aggiunge al contentView
 *
 * @param savedInstanceState savedInstanceState
 */
@Override
public void onCreate(final Bundle savedInstanceState) {
	// ThreatReporter is started and all the checks run before super.onCreate and the view setup; a
	// null base context skips each block that needs one.
	Context context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		final ThreatReporter monitor = ThreatReporter.getInstance();
		// Every decodeString argument comes from encodedBytes entries, so these strings depend
		// only on the table.
		final String firstValue = decodeString((short) 273, (byte) encodedBytes[8], (byte) encodedBytes[108]);
		monitor.start(context, firstValue, decodeString((short) encodedBytes[8], (byte) encodedBytes[46], (byte) encodedBytes[8]), -1103653418);
	}
	// controlli di integrità: le differenze vengono segnalate al monitor
	context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		// Each block follows one pattern: ask RuntimeChecks, compare expected with actual, and on
		// a mismatch report a CheckReport built with a flag (128 here).
		CheckResult result = RuntimeChecks.verifyContext(context, hashCode());
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			CheckReport report = new CheckReport(actual, expected, 128);
			// Shift binds tighter than |, so the tag (0xa here, which is 0xa shifted left 32) is
			// OR'd onto the shifted code. The flag-to-tag pairs used in this class are 1→1, 2→2,
			// 32→3, 8→4, 4→5, 16→6, 512→7, 64→8 and 128→0xa.
			final long code = report.code >> 32 | 0xa00000000L;
			ThreatReporter.getInstance().report(944218843, code, report.payload, null);
		}
	}
	context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		final int hash = hashCode();
		CheckResult result = RuntimeChecks.verifyApk(context, hash, decodeString((short) 94, (byte) encodedBytes[38], (byte) encodedBytes[44]));
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			CheckReport report = new CheckReport(actual, expected, 64);
			final long code = report.code >> 32 | 0x800000000L;
			ThreatReporter.getInstance().report(944218843, code, report.payload, null);
		}
	}
	// The stack check needs no context, so it runs even when the base context is null; on a
	// mismatch its report carries six detail strings.
	StackCheckResult modeResult = RuntimeChecks.checkStack(hashCode(), 1);
	final int modeExpected = modeResult.getExpected();
	final int modeActual = modeResult.getActual();
	if (modeActual != modeExpected) {
		final List<String> details = new ArrayList<>();
		details.add(modeResult.source());
		details.add(modeResult.caller());
		details.add(modeResult.callee());
		details.add(modeResult.signature());
		details.add(modeResult.location());
		details.add(modeResult.trace());
		CheckReport report = new CheckReport(modeActual, modeExpected, 1, details);
		final long code = report.code >> 32 | 0x100000000L;
		ThreatReporter.getInstance().report(944218843, code, report.payload, null);
	}
	context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		CheckResult result = RuntimeChecks.checkContextState(context, hashCode());
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			CheckReport report = new CheckReport(actual, expected, 4);
			final long code = report.code >> 32 | 0x500000000L;
			ThreatReporter.getInstance().report(944218843, code, report.payload, null);
		}
	}
	context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		// The environment and device checks add the result's details and the package name to their
		// reports.
		CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), hashCode());
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			final List<String> details = new ArrayList<>();
			details.add(result.getDetails());
			details.add(context.getPackageName());
			CheckReport report = new CheckReport(actual, expected, 8, details);
			final long code = report.code >> 32 | 0x400000000L;
			ThreatReporter.getInstance().report(944218843, code, report.payload, null);
		}
	}
	context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		CheckResult result = RuntimeChecks.checkDevice(context, hashCode());
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			final List<String> details = new ArrayList<>();
			details.add(result.getDetails());
			details.add(context.getPackageName());
			CheckReport report = new CheckReport(actual, expected, 32, details);
			final long code = report.code >> 32 | 0x300000000L;
			ThreatReporter.getInstance().report(944218843, code, report.payload, null);
		}
	}
	// super.onCreate comes only after every check above.
	super.onCreate(savedInstanceState);
	// Needs a theme with an action bar, or getSupportActionBar returns null. The up button is
	// hidden, so the close item and back are the ways out.
	final androidx.appcompat.app.ActionBar actionBar =  getSupportActionBar();
	actionBar.show();
	actionBar.setDisplayHomeAsUpEnabled(false);
	// Without extras, token and timeout keep their field defaults.
	if (getIntent() != null && getIntent().getExtras() != null) {
		final Bundle parameters = getIntent().getExtras();
		token = parameters.getString("token");
		timeout = parameters.getInt("timeout");
	}
	webView = new WebView(this);
	// JavaScript is enabled for the checkout page.
	webView.getSettings().setJavaScriptEnabled(true);
	webView.loadUrl(buildMerchantUrl("/customer-commerce/checkout?token=") + token);
	webView.setWebViewClient(webViewClient);
	context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		// A second context-state check (flag 512) runs once the WebView is set up, reported under
		// a different first argument than the earlier checks.
		CheckResult result = RuntimeChecks.checkContextState(context, hashCode());
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			CheckReport report = new CheckReport(actual, expected, 512);
			final long code = report.code >> 32 | 0x700000000L;
			ThreatReporter.getInstance().report(1279908876, code, report.payload, null);
		}
	}
	final RelativeLayout parentLayout = new RelativeLayout(this);
	final RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	parentLayout.setLayoutParams(parentParams);
	progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
	// The fixed ARGB colour tints the indeterminate drawable through MULTIPLY; the spinner stays
	// visible until the first page finishes or fails.
	progressBar.getIndeterminateDrawable().setColorFilter(0xFF84B818, PorterDuff.Mode.MULTIPLY);
	progressBar.setIndeterminate(true);
	progressBar.setVisibility(View.VISIBLE);
	final RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	progressBar.setLayoutParams(subParams);
	final RelativeLayout.LayoutParams lpView = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
	// -1 is RelativeLayout.TRUE, which centres the spinner in the layout.
	lpView.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	progressBar.setLayoutParams(lpView);
	// The WebView is added first so that the spinner draws above it.
	parentLayout.addView(webView);
	parentLayout.addView(progressBar);
	setContentView(parentLayout);
}

@Override
public boolean onCreateOptionsMenu(final Menu menu) {
	// The menu holds the close item handled in onOptionsItemSelected.
	getMenuInflater().inflate(R.menu.webview_menu, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(final MenuItem item) {
	// This check runs for every menu item, before the close test.
	CheckResult result = RuntimeChecks.verifyProcess(hashCode());
	final int expected = result.getExpected();
	final int actual = result.getActual();
	if (actual != expected) {
		final List<String> details = new ArrayList<>();
		details.add(result.getDetails());
		CheckReport report = new CheckReport(actual, expected, 16, details);
		final long code = report.code >> 32 | 0x600000000L;
		ThreatReporter.getInstance().report(-1239287524, code, report.payload, null);
	}
	if (item.getItemId() == R.id.close)
		cancelCheckout();
	return super.onOptionsItemSelected(item);
}

@Override
public void onBackPressed() {
	// Back always cancels and never moves back inside the WebView; in-page history is handled in
	// onKeyDown.
	cancelCheckout();
}

/**
 * Cancella il checkout e notifica
 */
private void cancelCheckout() {
	// Runs a context-state check and a process check first, then the default back handling, then
	// onClose, then finish, which is called whether or not a listener is set.
	Context context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		CheckResult result = RuntimeChecks.checkContextState(context, hashCode());
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			CheckReport report = new CheckReport(actual, expected, 512);
			final long code = report.code >> 32 | 0x700000000L;
			ThreatReporter.getInstance().report(-115449662, code, report.payload, null);
		}
	}
	CheckResult idResult = RuntimeChecks.verifyProcess(hashCode());
	final int idExpected = idResult.getExpected();
	final int idActual = idResult.getActual();
	if (idActual != idExpected) {
		final List<String> details = new ArrayList<>();
		details.add(idResult.getDetails());
		CheckReport report = new CheckReport(idActual, idExpected, 16, details);
		final long code = report.code >> 32 | 0x600000000L;
		ThreatReporter.getInstance().report(-115449662, code, report.payload, null);
	}
	super.onBackPressed();
	// onClose fires after the default back handling and before the explicit finish.
	if (listener != null)
		listener.onClose();
	MeteringAction.this.finish();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	Context context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		// In onKeyDown the key code, not hashCode(), is what the checks receive.
		CheckResult result = RuntimeChecks.checkContextState(context, keyCode);
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			CheckReport report = new CheckReport(actual, expected, 512);
			final long code = report.code >> 32 | 0x700000000L;
			ThreatReporter.getInstance().report(-912648541, code, report.payload, null);
		}
	}
	CheckResult idResult = RuntimeChecks.verifyProcess(keyCode);
	final int idExpected = idResult.getExpected();
	final int idActual = idResult.getActual();
	if (idActual != idExpected) {
		final List<String> details = new ArrayList<>();
		details.add(idResult.getDetails());
		CheckReport report = new CheckReport(idActual, idExpected, 16, details);
		final long code = report.code >> 32 | 0x600000000L;
		ThreatReporter.getInstance().report(-912648541, code, report.payload, null);
	}
	context = getBaseContext();
	if (context != null)
		context = context.getApplicationContext();
	if (context != null) {
		CheckResult result = RuntimeChecks.checkDevice(context, keyCode);
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			final List<String> details = new ArrayList<>();
			details.add(result.getDetails());
			details.add(context.getPackageName());
			CheckReport report = new CheckReport(actual, expected, 32, details);
			final long code = report.code >> 32 | 0x300000000L;
			ThreatReporter.getInstance().report(-912648541, code, report.payload, null);
		}
	}
	// The back key with WebView history goes back one page and consumes the event; any other key,
	// or back with no history, gets the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
		webView.goBack();
		return true;
	}
	return super.onKeyDown(keyCode, event);
}

/**
 * Parsa la url e recupera il parametro `timeout`
 *
 * @param url url
 */
private void parseTimeout(final String url) {
	// getQueryParameterNames throws on opaque URIs such as "mailto:x", so those return early.
	final Uri uri = Uri.parse(url);
	if (uri.isOpaque())
		return;
	final Set<String> params = uri.getQueryParameterNames();
	for (final String param : params)
		if (param.equals("timeout"))
			try {
				// Only a parameter named exactly "timeout" counts: "?timeout=30" sets 30, and
				// "?timeout=abc" leaves the current value.
				timeout = Integer.parseInt(uri.getQueryParameter(param));
			} catch (final NumberFormatException e) {
				// valore non numerico: si mantiene il timeout corrente
			}
}

/**
 * Avvia il timeout del checkout
 */
private void startTimeout() {
	// The process check runs before each timer start.
	CheckResult result = RuntimeChecks.verifyProcess(hashCode());
	final int expected = result.getExpected();
	final int actual = result.getActual();
	if (actual != expected) {
		final List<String> details = new ArrayList<>();
		details.add(result.getDetails());
		CheckReport report = new CheckReport(actual, expected, 16, details);
		final long code = report.code >> 32 | 0x600000000L;
		ThreatReporter.getInstance().report(1712862729, code, report.payload, null);
	}
	// Each call starts a new timer with the current timeout value.
	new CheckoutTimeoutTimer(this, timeout).start();
}

/**
 * @param newBase newBase
 */
@Override
public void attachBaseContext(final Context newBase) {
	// The stack check and the attached-context check both run before super.attachBaseContext. A
	// null newBase leaves applicationContext null, which skips the context check.
	StackCheckResult modeResult = RuntimeChecks.checkStack(hashCode(), 0);
	final int modeExpected = modeResult.getExpected();
	final int modeActual = modeResult.getActual();
	if (modeActual != modeExpected) {
		final List<String> details = new ArrayList<>();
		details.add(modeResult.source());
		details.add(modeResult.caller());
		details.add(modeResult.callee());
		details.add(modeResult.signature());
		details.add(modeResult.location());
		details.add(modeResult.trace());
		CheckReport report = new CheckReport(modeActual, modeExpected, 1, details);
		final long code = report.code >> 32 | 0x100000000L;
		ThreatReporter.getInstance().report(120316777, code, report.payload, null);
	}
	final Context applicationContext;
	if (newBase != null)
		applicationContext = newBase.getApplicationContext();
	else
		applicationContext = newBase;
	if (applicationContext != null) {
		// The last argument is the same number used as this method's report identifier.
		CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 120316777);
		final int expected = result.getExpected();
		final int actual = result.getActual();
		if (actual != expected) {
			CheckReport report = new CheckReport(actual, expected, 2);
			final long code = report.code >> 32 | 0x200000000L;
			ThreatReporter.getInstance().report(120316777, code, report.payload, null);
		}
	}
	super.attachBaseContext(newBase);
}

@Override
public Context getBaseContext() {
	// Every call runs a stack check first, including the calls from onCreate, onResume, onPause
	// and cancelCheckout, then returns super's value unchanged.
	StackCheckResult modeResult = RuntimeChecks.checkStack(hashCode(), 0);
	final int modeExpected = modeResult.getExpected();
	final int modeActual = modeResult.getActual();
	if (modeActual != modeExpected) {
		final List<String> details = new ArrayList<>();
		details.add(modeResult.source());
		details.add(modeResult.caller());
		details.add(modeResult.callee());
		details.add(modeResult.signature());
		details.add(modeResult.location());
		details.add(modeResult.trace());
		CheckReport report = new CheckReport(modeActual, modeExpected, 1, details);
		final long code = report.code >> 32 | 0x100000000L;
		ThreatReporter.getInstance().report(-406131892, code, report.payload, null);
	}
	return super.getBaseContext();
}

@Override
public Context getApplicationContext() {
	// The same stack check as getBaseContext, with its own report identifier, before super's
	// application context is returned.
	StackCheckResult modeResult = RuntimeChecks.checkStack(hashCode(), 0);
	final int modeExpected = modeResult.getExpected();
	final int modeActual = modeResult.getActual();
	if (modeActual != modeExpected) {
		final List<String> details = new ArrayList<>();
		details.add(modeResult.source());
		details.add(modeResult.caller());
		details.add(modeResult.callee());
		details.add(modeResult.signature());
		details.add(modeResult.location());
		details.add(modeResult.trace());
		CheckReport report = new CheckReport(modeActual, modeExpected, 1, details);
		final long code = report.code >> 32 | 0x100000000L;
		ThreatReporter.getInstance().report(90404089, code, report.payload, null);
	}
	return super.getApplicationContext();
}

@Override
public Resources getResources() {
	// Framework resource lookups also pass through this stack check before super's resources are
	// returned.
	StackCheckResult modeResult = RuntimeChecks.checkStack(hashCode(), 0);
	final int modeExpected = modeResult.getExpected();
	final int modeActual = modeResult.getActual();
	if (modeActual != modeExpected) {
		final List<String> details = new ArrayList<>();
		details.add(modeResult.source());
		details.add(modeResult.caller());
		details.add(modeResult.callee());
		details.add(modeResult.signature());
		details.add(modeResult.location());
		details.add(modeResult.trace());
		CheckReport report = new CheckReport(modeActual, modeExpected, 1, details);
		final long code = report.code >> 32 | 0x100000000L;
		ThreatReporter.getInstance().report(-257809546, code, report.payload, null);
	}
	return super.getResources();
}

}
