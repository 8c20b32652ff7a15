package payments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import o.CheckReport;
import o.CheckResult;
import o.EnvironmentProbe;
import o.RuntimeChecks;
import o.StackCheckResult;
import o.ThreatReporter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads requestType, timeoutMs, vatCode, longitude, amount and the partner, token and credential
 * getters from BaseSdkActivity, and passes its own hashCode() as an input to most of its checks.
 */
public class SdkRequestActivity extends BaseSdkActivity {

    public static final int SEED = 172;
    // Table from which decode() builds its strings.
    public static final byte[] DATA = new byte[]{90, 115, 69, -62, -6, -2, 7, -3, -4, 4, 6, -10, 5, -4, -1, 8, -4, -4, 8, -7, -1, 8, -18, 10, 3, -14, 11, 10, -21, 11, 6, -18, 12, -11, 20, -9, 5, -2, -3, -7, 17, -10, -7, 9, -2, -9, 19, -10, -41, -1, 42, 9, -2, -7, -9, 14, -5, -8, 15, -7, 3, -15, 12, -7, 16, -9, 6, 1, -7, 8, -6, -2, 6, -1, -5, -12, 15, -3, -11, 14, -3, -7, 14, -7, 2, -11, 9, -8, 13, -5, -11, 14, -3, 1, 0, -1, 7, -4};
    /**
     * Context used for package-manager queries, SdkState and launching the deep link, kept apart
     * from the activity's base context; nothing in this class assigns it, so the caller must set
     * it, and openBillApp dereferences it directly.
     */
    public Context hostContext;
    /**
     * Null until the first enqueue and set back to null by onDestroy, so an enqueue after destroy
     * builds a fresh queue.
     */
    private RequestQueue requestQueue;

    public SdkRequestActivity() {
    }

    /**
     * A check mismatch only produces a report and never stops the request. Each request gets one
     * attempt within timeoutMs, is kept out of Volley's cache and is tagged with VolleyLog.TAG
     * before it joins the shared queue.
     */
    public final <T> void enqueue(Context context, Request<T> request) {
        // When context is null it stays null, so the environment check is skipped entirely.
        Context applicationContext = context;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }

        if (applicationContext != null) {
            // A mismatch between the two codes of a check result is reported.
            CheckResult result = RuntimeChecks.verifyContext(applicationContext, this.hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                details.add(applicationContext.getPackageName());
                CheckReport sessionConfig = new CheckReport(actual, expected, 32, details);
                // The report code moves the upper 32 bits of the CheckReport code into the low
                // word and sets the upper word to 3 (12884901888 is 3 × 2^32); a code of
                // 0x5_0000_0000 gives 0x3_0000_0005, while a negative code sign-extends, leaving
                // the upper word all ones.
                long code = (sessionConfig.code >> 32) | 12884901888L;
                ThreatReporter reporter = ThreatReporter.getInstance();
                // The first argument differs at each call site of report, so the reports from
                // enqueue, buildFormBody and resolveFlag can be told apart even though they carry
                // the same kind of code.
                reporter.report(728864009, code, sessionConfig.payload, null);
            }
        }
        // Zero retries with backoff multiplier 1.0 means Volley sends the request once and
        // delivers an error if timeoutMs passes without a response.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(timeoutMs, 0, 1.0f);
        request.setRetryPolicy(defaultRetryPolicy);
        request.setShouldCache(false);
        request.setTag(VolleyLog.TAG);

        // The queue is built from the caller's context, not from hostContext or the application
        // context.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(context);
        }
        // Clearing the queue's cache before every add keeps any earlier response from being
        // served, on top of setShouldCache(false) on the request.
        this.requestQueue.getCache().clear();

        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(context);
        }
        this.requestQueue.add(request);
    }

    /**
     * The result is a form-encoded string whose content depends on requestType. RETRIEVE_SHOPS
     * gives partnerId=<id>&vatCode=<vat>, APPLICATION_TOKEN gives a fixed client-credentials
     * grant, and any other type gives an empty string.
     */
    public final String buildFormBody() {
        String body;
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            CheckResult result = RuntimeChecks.verifyContext(baseContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                details.add(baseContext.getPackageName());
                CheckReport sessionConfig = new CheckReport(actual, expected, 32, details);
                long code = (sessionConfig.code >> 32) | 12884901888L;
                ThreatReporter reporter = ThreatReporter.getInstance();
                reporter.report(955767563, code, sessionConfig.payload, null);
            }
        }
        switch (requestType) {
            case RETRIEVE_SHOPS:
                String partnerId = super.getPartnerId();
                String key = "vatCode";
                // Values are appended as they are, without percent-encoding; a null partnerId or
                // vatCode appears as the four letters null, for example
                // partnerId=null&vatCode=IT1.
                body = new StringBuilder().append("partnerId").append("=").append(partnerId).append("&").append(key).append("=").append(this.vatCode).toString();
                break;
            case APPLICATION_TOKEN:
                // This grant pairs with the Basic Authorization header that buildHeaders adds for
                // the same request type.
                body = "grant_type=client_credentials&tenantDomain=cpaas.dcpp";
                break;
            default:
                body = "";
                break;
        }
        return body;
    }

    /**
     * Only STARTUP and RETRIEVE_SHOPS fill the object; every other type returns an empty JSON
     * object rather than null.
     */
    public final JSONObject buildJsonBody() {
        JSONObject body = new JSONObject();
        try {
            switch (requestType) {
                case STARTUP:
                    // The version string and the app code are fixed text, while osVersion is the
                    // device API level sent as a string, for example "33".
                    body.put("installedMappVersion", "1.0.6");
                    body.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                    body.put("osName", "Android");
                    body.put("app", "SP");
                    break;
                case RETRIEVE_SHOPS:
                    body.put("partnerId", super.getPartnerId());
                    // Android's JSONObject.put removes the name when the value is null, so a null
                    // vatCode leaves the key out instead of sending JSON null.
                    body.put("vatCode", this.vatCode);
                    JSONObject coord = new JSONObject();
                    coord.put("longitude", longitude);
                    coord.put("latitude", super.getLatitude());
                    body.put("coord", coord);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
        }
        // A JSONException from any put is swallowed, so the caller receives whatever fields were
        // put before the failure.
        return body;
    }

    /**
     * Each request type gets its own set of headers. APPLICATION_TOKEN gets Basic credentials with
     * a form content type. TRANSACTION_STATUS and PARTNER_STATE get only a Bearer token,
     * RETRIEVE_SHOPS gets a JSON content type plus a Bearer token, and any other type gets an
     * empty map.
     */
    public final Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        switch (requestType) {
            case APPLICATION_TOKEN:
                String clientId = super.getClientId();
                String clientSecret = super.getClientSecret();
                Context baseContext = getBaseContext();
                if (baseContext != null) {
                    baseContext = baseContext.getApplicationContext();
                }
                if (baseContext != null) {
                    int i;
                    // The environment check takes the clientId length, or 0 for a null clientId,
                    // in place of the hashCode used elsewhere; i is then reused to hold the
                    // expected code.
                    if (clientId != null) {
                        i = clientId.length();
                    } else {
                        i = 0;
                    }
                    EnvironmentProbe deviceInfo = new EnvironmentProbe(baseContext);
                    CheckResult deviceCheck = RuntimeChecks.verifyEnvironment(deviceInfo, i);
                    i = deviceCheck.getExpected();
                    int actual = deviceCheck.getActual();
                    if (actual != i) {
                        List<String> details = new ArrayList<>();
                        details.add(deviceCheck.getDetails());
                        CheckReport sessionConfig = new CheckReport(actual, i, 256, details);
                        // Same code layout as in enqueue, with 9 × 2^32 (38654705664) as the upper
                        // word and category 256 passed to CheckReport.
                        long code = (sessionConfig.code >> 32) | 38654705664L;
                        ThreatReporter reporter = ThreatReporter.getInstance();
                        reporter.report(-51906991, code, sessionConfig.payload, null);
                    }
                }
                // Flag 2 is Base64.NO_WRAP, which keeps the value on one line as an HTTP header
                // requires; clientId "ab" and secret "cd" give "ab:cd", then YWI6Y2Q=, then Basic
                // YWI6Y2Q=, and a null part is concatenated as the text null.
                String credentials = Base64.encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8), 2);
                String authorization = new StringBuilder().append("Basic ").append(credentials).toString();
                headers.put("Authorization", authorization);
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                break;
            case TRANSACTION_STATUS:
                // A token holder must be available here, because a null holder throws
                // NullPointerException when accessToken is read.
                BearerTokenHolder tokenHolder = super.getAccessToken();
                String bearer = new StringBuilder().append("Bearer ").append(tokenHolder.accessToken).toString();
                headers.put("Authorization", bearer);
                break;
            case PARTNER_STATE:
                tokenHolder = super.getAccessToken();
                bearer = new StringBuilder().append("Bearer ").append(tokenHolder.accessToken).toString();
                headers.put("Authorization", bearer);
                break;
            case RETRIEVE_SHOPS:
                headers.put("Content-Type", "application/json");
                tokenHolder = super.getAccessToken();
                bearer = new StringBuilder().append("Bearer ").append(tokenHolder.accessToken).toString();
                headers.put("Authorization", bearer);
                break;
            default:
                break;
        }
        return headers;
    }

    /**
     * The path for each type is turned into a full URL by the inherited buildUrl. The two
     * status-style types add a query string, and types without a case, such as OPEN_BILL_INTENT,
     * get an empty string.
     */
    protected final String buildRequestUrl() {
        String url;
        switch (requestType) {
            case APPLICATION_TOKEN:
                url = buildUrl("/platform/enabler/iam/token/generate/1.0.0");
                break;
            case RETRIEVE_SHOPS:
                url = buildUrl("/vertical/acmepay/dp/ecg/sdk/shops/1.0.0");
                break;
            case STARTUP:
                url = buildUrl("/vertical/acmepay/wrapper/startup/1.0.0");
                break;
            case TRANSACTION_STATUS:
                // A partnerId of p1 and a token of t9 give buildUrl(path) +
                // "?partnerId=p1&transactionToken=t9"; the values are not percent-encoded, so both
                // must already be safe for a URL.
                url = new StringBuilder().append(buildUrl("/vertical/acmepay/dp/ecg/sdk/transaction/1.0.0")).append("?").append("partnerId").append("=").append(getPartnerId()).append("&").append("transactionToken").append("=").append(getTransactionToken()).toString();
                break;
            case PARTNER_STATE:
                url = new StringBuilder().append(buildUrl("/vertical/acmepay/dp/ecg/sdk/application/1.0.0")).append("?").append("partnerId").append("=").append(getPartnerId()).toString();
                break;
            default:
                url = "";
                break;
        }
        return url;
    }

    /**
     * Returns 0 for TRANSACTION_STATUS and PARTNER_STATE, the two types whose parameters travel in
     * the URL, and 1 for every other type; these values match Volley's Request.Method.GET and
     * POST.
     */
    public final int resolveFlag() {
        int i;
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            CheckResult result = RuntimeChecks.verifyContext(baseContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                details.add(baseContext.getPackageName());
                CheckReport sessionConfig = new CheckReport(actual, expected, 32, details);
                long code = (sessionConfig.code >> 32) | 12884901888L;
                ThreatReporter reporter = ThreatReporter.getInstance();
                reporter.report(1567683812, code, sessionConfig.payload, null);
            }
        }
        switch (requestType) {
            case TRANSACTION_STATUS:
            case PARTNER_STATE:
                i = 0;
                break;
            default:
                i = 1;
                break;
        }
        return i;
    }

    public final boolean canHandleBillIntent() {
        boolean canHandle = false;
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            CheckResult result = RuntimeChecks.checkDevice(baseContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                // This CheckReport gets no details list, unlike the context checks; the upper word
                // of the code is 7 (30064771072 is 7 × 2^32).
                CheckReport sessionConfig = new CheckReport(actual, expected, 512);
                long code = (sessionConfig.code >> 32) | 30064771072L;
                ThreatReporter reporter = ThreatReporter.getInstance();
                reporter.report(389439814, code, sessionConfig.payload, null);
            }
        }
        if (this.hostContext != null) {
            // This is the same scheme and host that openBillApp launches, so a true result here
            // means that launch has a target.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("bill://sdk"));
            List<ResolveInfo> activities = this.hostContext.getPackageManager().queryIntentActivities(intent, 0);
            if (activities != null && activities.size() > 0) {
                canHandle = true;
            }
        }
        return canHandle;
    }

    /**
     * Builds a new SdkState on each call and inverts its readiness, so the answer is never cached
     * and follows hostContext.
     */
    public final boolean isNotReady() {
        return !new SdkState(this.hostContext).isReady();
    }

    public final void openBillApp(HashMap<String, String> params) {
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        StringBuilder stringBuilder = new StringBuilder("bill://sdk?");
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Entries with a null value are skipped and stay in the map; only appended entries are
            // removed.
            if (entry.getValue() != null) {
                stringBuilder.append((Object) entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append((Object) entry.getValue());
                // The iterator's remove empties the caller's map as it goes, so after the call the
                // map holds only the entries whose value was null.
                it.remove();
                if (it.hasNext()) {
                    stringBuilder.append("&");
                }
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Keys and values go into the URI without encoding, so a value that contains & or =
        // changes how the receiving app splits the parameters.
        intent.setData(Uri.parse(stringBuilder.toString()));
        this.hostContext.startActivity(intent);
    }

    /**
     * Collects the names of the required parameters that are missing or invalid for the current
     * request type. Each name is joined through ParamUtils.appendMissing, and the list is then
     * used to build an InvalidParametersError.
     */
    public final void validateParameters() {
        String missing = "";
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // The third argument is the string that decode builds from entries of DATA; the same
            // call appears in onPause.
            CheckResult result = RuntimeChecks.verifyApk(baseContext, hashCode(), decode((byte) DATA[94], (byte) DATA[14], (byte) DATA[94]));
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport sessionConfig = new CheckReport(actual, expected, 64);
                long code = (sessionConfig.code >> 32) | 34359738368L;
                ThreatReporter reporter = ThreatReporter.getInstance();
                reporter.report(-585496356, code, sessionConfig.payload, null);
            }
        }
        switch (requestType) {
            case TRANSACTION_STATUS:
                String partnerId = getPartnerId();
                // An empty string counts as missing, the same as null.
                if (partnerId == null || partnerId.isEmpty()) {
                    missing = ParamUtils.appendMissing("", "partnerId");
                }
                String transactionToken = getTransactionToken();
                if (transactionToken == null || transactionToken.isEmpty()) {
                    missing = ParamUtils.appendMissing(missing, "transactionToken");
                }
                break;
            case PARTNER_STATE:
                partnerId = getPartnerId();
                if (partnerId == null || partnerId.isEmpty()) {
                    // PARTNER_STATE checks only one field, so it sets the name directly instead of
                    // joining it with appendMissing.
                    missing = "partnerId";
                }
                break;
            case OPEN_BILL_INTENT:
                transactionToken = getTransactionToken();
                if (transactionToken == null || transactionToken.isEmpty()) {
                    missing = ParamUtils.appendMissing("", "transactionToken");
                }
                break;
            case RETRIEVE_SHOPS:
                partnerId = getPartnerId();
                if (partnerId == null || partnerId.isEmpty()) {
                    missing = ParamUtils.appendMissing("", "partnerId");
                }
                String vat = this.vatCode;
                if (vat == null || vat.isEmpty()) {
                    missing = ParamUtils.appendMissing(missing, "vatCode");
                }
                // The negated comparison also treats NaN as invalid, because NaN > 0 is false;
                // both 0 and -5 are reported as amount.
                if (!(amount.floatValue() > 0.0f)) {
                    missing = ParamUtils.appendMissing(missing, "amount");
                }
                // checkCoordinates returns an empty string when the coordinates pass, and
                // otherwise returns text that is appended as one more entry; it is evaluated twice
                // with the same inputs.
                if (!ParamUtils.checkCoordinates(getLatitude(), longitude).isEmpty()) {
                    missing = ParamUtils.appendMissing(missing, ParamUtils.checkCoordinates(getLatitude(), longitude));
                }
                break;
            default:
                break;
        }
        // When nothing was collected, no error object is created.
        if (!missing.isEmpty()) {
            new SdkErrors.InvalidParametersError(new StringBuilder().append("Invalid parameters: ").append(missing).toString());
        }
    }

    // Decodes a string from the DATA table.
    public static String decode(byte b, short s, short s2) {
        // Reading starts just after index s + 4 of the table, so the first entry subtracted is
        // table[s + 5].
        int position = s + 4;
        byte[] table = DATA;
        // The first output value is 50 - 3b; with b = 10 it would be 20.
        int value = 50 - (b * 3);
        // The length is 95 - 2·s2, which is always odd; s2 = 45 gives 5, s2 = 47 gives 1, and any
        // s2 above 47 makes the size negative and throws NegativeArraySizeException.
        byte[] out = new byte[(95 - (s2 * 2))];
        int index = 0;
        int last = out.length + -1;
        if (table == null) {
            value = position - value;
        }
        while (true) {
            // Each step moves one place further in the table and lowers the running value by that
            // entry, so a length of n reads table[s + 5] through table[s + 3 + n].
            position++;
            // The cast keeps only the low 8 bits of the running value, so it may pass below zero
            // or above 255 without any error.
            out[index] = (byte) value;
            if (index == last) {
                // The hibyte constructor with 0 turns each byte into a char from 0 to 255, with no
                // charset decoding.
                return new String(out, 0);
            }
            index++;
            value -= table[position];
        }
    }

    /**
     * Tells ThreatReporter to pause before running the APK and process checks, and calls
     * super.onPause last.
     */
    @Override
    public void onPause() {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            ThreatReporter reporter = ThreatReporter.getInstance();
            reporter.pause(baseContext);
        }
        baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            CheckResult result = RuntimeChecks.verifyApk(baseContext, hashCode(), decode((byte) DATA[94], (byte) DATA[14], (byte) DATA[94]));
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport sessionConfig = new CheckReport(actual, expected, 64);
                long code = (sessionConfig.code >> 32) | 34359738368L;
                ThreatReporter reporter = ThreatReporter.getInstance();
                reporter.report(-262968897, code, sessionConfig.payload, null);
            }
        }
        // This check takes only the hashCode and needs no context, so it runs even when
        // getBaseContext returns null; its report reuses onPause's other report id, and its code
        // carries 6 (25769803776 is 6 × 2^32) in the upper word.
        CheckResult instanceCheck = RuntimeChecks.verifyProcess(hashCode());
        int expected2 = instanceCheck.getExpected();
        int actual2 = instanceCheck.getActual();
        if (actual2 != expected2) {
            List<String> details = new ArrayList<>();
            details.add(instanceCheck.getDetails());
            CheckReport sessionConfig = new CheckReport(actual2, expected2, 16, details);
            long code = (sessionConfig.code >> 32) | 25769803776L;
            ThreatReporter reporter = ThreatReporter.getInstance();
            reporter.report(-262968897, code, sessionConfig.payload, null);
        }
        super.onPause();
    }

    /**
     * Tells ThreatReporter to resume first, then runs the environment check keyed by hashCode, and
     * calls super.onResume last.
     */
    @Override
    public void onResume() {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            ThreatReporter reporter = ThreatReporter.getInstance();
            reporter.resume(baseContext);
        }
        baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            int hashCode = hashCode();
            EnvironmentProbe deviceInfo = new EnvironmentProbe(baseContext);
            CheckResult deviceCheck = RuntimeChecks.verifyEnvironment(deviceInfo, hashCode);
            int expected = deviceCheck.getExpected();
            int actual = deviceCheck.getActual();
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(deviceCheck.getDetails());
                CheckReport sessionConfig = new CheckReport(actual, expected, 256, details);
                long code = (sessionConfig.code >> 32) | 38654705664L;
                ThreatReporter reporter = ThreatReporter.getInstance();
                reporter.report(1830436108, code, sessionConfig.payload, null);
            }
        }
        super.onResume();
    }

    /**
     * Only the queue is released here.
     */
    @Override
    public void onDestroy() {
        if (this.requestQueue != null) {
            // stop halts Volley's cache and network dispatchers; setting the field to null makes a
            // later enqueue build a new queue.
            this.requestQueue.stop();
            this.requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Runs a stack check and then a check of the incoming context, both before
     * super.attachBaseContext, so neither can rely on the activity's own base context.
     */
    @Override
    public void attachBaseContext(Context context) {
        Context applicationContext = null;
        // A stack mismatch reports six details (source, caller, callee, signature, location and
        // trace), with 1 × 2^32 as the upper word of the code.
        StackCheckResult callerCheck = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = callerCheck.getExpected();
        int actual = callerCheck.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(callerCheck.source());
            details.add(callerCheck.caller());
            details.add(callerCheck.callee());
            details.add(callerCheck.signature());
            details.add(callerCheck.location());
            details.add(callerCheck.trace());
            CheckReport sessionConfig = new CheckReport(actual, expected, 1, details);
            long code = (sessionConfig.code >> 32) | 4294967296L;
            ThreatReporter reporter = ThreatReporter.getInstance();
            reporter.report(2050093419, code, sessionConfig.payload, null);
        }
        // This uses the parameter rather than getBaseContext, which would still return null at
        // this point because the base is not yet attached.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        if (applicationContext != null) {
            // 2050093419 is passed into checkAttachedContext and is also used as the report id for
            // both checks in this method.
            CheckResult attachCheck = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 2050093419);
            int expected2 = attachCheck.getExpected();
            int actual2 = attachCheck.getActual();
            if (actual2 != expected2) {
                CheckReport sessionConfig2 = new CheckReport(actual2, expected2, 2);
                long code2 = (sessionConfig2.code >> 32) | 8589934592L;
                ThreatReporter reporter2 = ThreatReporter.getInstance();
                reporter2.report(2050093419, code2, sessionConfig2.payload, null);
            }
        }
        // super.attachBaseContext is still called when a check fails, so attaching never fails
        // because of a check.
        super.attachBaseContext(context);
    }

    /**
     * Every call runs a stack check first, including the calls made inside the builders and
     * lifecycle methods, so a single buildFormBody call runs both a stack check and a context
     * check.
     */
    @Override
    public Context getBaseContext() {
        StackCheckResult callerCheck = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = callerCheck.getExpected();
        int actual = callerCheck.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(callerCheck.source());
            details.add(callerCheck.caller());
            details.add(callerCheck.callee());
            details.add(callerCheck.signature());
            details.add(callerCheck.location());
            details.add(callerCheck.trace());
            CheckReport sessionConfig = new CheckReport(actual, expected, 1, details);
            long code = (sessionConfig.code >> 32) | 4294967296L;
            ThreatReporter reporter = ThreatReporter.getInstance();
            reporter.report(-508880062, code, sessionConfig.payload, null);
        }
        // Returns the ContextWrapper base unchanged, whatever the check found.
        return super.getBaseContext();
    }

    /**
     * The check runs only when this activity's own getApplicationContext is called; the other
     * methods call getApplicationContext on the base context instead.
     */
    @Override
    public Context getApplicationContext() {
        StackCheckResult callerCheck = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = callerCheck.getExpected();
        int actual = callerCheck.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(callerCheck.source());
            details.add(callerCheck.caller());
            details.add(callerCheck.callee());
            details.add(callerCheck.signature());
            details.add(callerCheck.location());
            details.add(callerCheck.trace());
            CheckReport sessionConfig = new CheckReport(actual, expected, 1, details);
            long code = (sessionConfig.code >> 32) | 4294967296L;
            ThreatReporter reporter = ThreatReporter.getInstance();
            reporter.report(404888071, code, sessionConfig.payload, null);
        }
        return super.getApplicationContext();
    }

    /**
     * The stack check runs on every resource lookup made through this activity, including lookups
     * by framework code, and the normal resources are returned afterwards.
     */
    @Override
    public Resources getResources() {
        StackCheckResult callerCheck = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = callerCheck.getExpected();
        int actual = callerCheck.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(callerCheck.source());
            details.add(callerCheck.caller());
            details.add(callerCheck.callee());
            details.add(callerCheck.signature());
            details.add(callerCheck.location());
            details.add(callerCheck.trace());
            CheckReport sessionConfig = new CheckReport(actual, expected, 1, details);
            long code = (sessionConfig.code >> 32) | 4294967296L;
            ThreatReporter reporter = ThreatReporter.getInstance();
            reporter.report(-1797701888, code, sessionConfig.payload, null);
        }
        return super.getResources();
    }
}
