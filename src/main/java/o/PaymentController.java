/*
 * Runs one payment session through a shared singleton. `start` and `restore` store the result
 * callback and dispatch steps to the base context, which reports back through the listener methods
 * here. Those methods turn each outcome into an `SdkError` code for the stored callback. The
 * status path is: `start` dispatches the application-token step or reuses the cached status,
 * `onLoad` stores the token and dispatches startup, and `onStatus` saves the status and then
 * either validates the session (after `restore`) or moves on to `finishStatus`. Many methods first
 * run runtime integrity checks, and a mismatch only files a report without changing the flow.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import payments.BearerTokenHolder;
import payments.PaymentItem;
import payments.ResultCallback;
import shared.SdkError;

public final class PaymentController extends PaymentBaseContext implements PaymentEventListener {
    /**
     * Held statically, so every caller shares the same callback, waiting flag and inherited
     * session state.
     */
    private static PaymentController instance;
    /**
     * Read only by `decode`; entry 94 also serves as the seed passed to `decode` for the APK
     * check.
     */
    private static byte[] stringTable = {120, 24, 86, -120, 6, 2, -7, 3, 4, -4, -6, 10, -5, 4, 1,
            -8, 4, 4, -8, 7, 1, -8, 18, -10, -3, 14, -11, -10, 21, -11, -6, 18, -12, 11, -20, 9, -5, 2, 3, 7, -17, 10,
            7, -9, 2, 9, -19, 10, 41, 1, -42, -9, 2, 7, 9, -14, 5, 8, -15, 7, -3, 15, -12, 7, -16, 9, -6, -1, 7, -8, 6,
            2, -6, 1, 5, 12, -15, 3, 11, -14, 3, 7, -14, 7, -2, 11, -9, 8, -13, 5, 11, -14, 3, -1, 0, 1, -7, 4};
    /**
     * Set by `restore` so that the next `onStatus` goes to `validateSession` instead of the status
     * handling; `validateSession` clears it. The boxed `Boolean` is unboxed in each `if` test.
     */
    private Boolean isWaiting = false;
    /**
     * Replaced on each `start` or `restore`. Several paths call it without a null check, so one of
     * those entry points must run before any listener method fires.
     */
    private ResultCallback callback = null;
    
    public static final int VERSION_CODE;

    static {
        // Assigning the value in a static initializer keeps the field from being a compile-time
        // constant, so other classes read it at run time instead of inlining it.
        VERSION_CODE = 182;
    }

    /**
     * Package-private, so code outside this package gets the controller only through
     * `getInstance`.
     */
    PaymentController() {
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static PaymentController getInstance() {
        if (instance == null) {
            instance = new PaymentController();
        }
        return instance;
    }

    public final void start(final ResultCallback callback) {
        this.callback = callback;
        // With no merchant id, or with `isMerchantSet` true, a fresh application token is
        // requested. Otherwise the status cached in the base context is handled at once, and a
        // null status goes straight to `finishStatus`.
        if (this.getMerchantId() == null || this.isMerchantSet()) {
            super.dispatch(ActionHolder.Step.APPLICATION_TOKEN, this);
        } else {
            this.handleStatus(super.getStatus());
        }
    }
    
  /**
   * Sets `isWaiting` before any dispatch, so the status that the STARTUP step reports through
   * `onStatus` leads to `validateSession`.
   */
  public final void restore(final ResultCallback callback) {
    this.callback = callback;
    isWaiting = true;
    // No cached status means startup has not run yet; validation then happens later, from
    // `onStatus`.
    if(super.getStatus()==null)
      super.dispatch(ActionHolder.Step.STARTUP, this);
    else {
      // An unsupported SDK is reported and the session is not validated; `isWaiting` stays true in
      // this case.
      if(super.getStatus() == ResultCode.SDK_NOT_SUPPORTED) {
        this.callback.onResult(SdkError.SDK_CONSUMER_STARTUP_SDK_NOT_SUPPORTED);
      }
      else {
        if(super.getStatus() == ResultCode.UPDATE_OPTIONAL) {
          Notice.Message message = new Notice.Message("A new version of SDK Bill Consumer, is available.\nMore information at : [iOS and Android link]");
        }
        validateSession();
      }
    }
  }

  /**
   * `TextUtils.isEmpty` treats both null and "" as empty. Any missing merchant name, API key or
   * return URL, or a null host context, yields the generic error instead of loading.
   */
  private void validateSession() {
    isWaiting = false;
    if (this.hostContext != null && !TextUtils.isEmpty(this.getMerchantName()) && !TextUtils.isEmpty(this.getApiKey()) && !TextUtils.isEmpty(this.getReturnUrl())) {
      super.load(this);
    } else {
      this.callback.onResult(SdkError.SDK_CONSUMER_GENERIC_ERROR);
    }
  }

  /**
   * Null, ERROR and NOTHING go straight to `finishStatus`. SDK_NOT_SUPPORTED returns early with no
   * dispatch. Every other status, UPDATE_OPTIONAL included, also reaches `finishStatus`.
   */
  private void handleStatus(final ResultCode status) {
    if (status == null || status == ResultCode.ERROR || status == ResultCode.NOTHING) {
      this.finishStatus();
    } else {
      if(status == ResultCode.SDK_NOT_SUPPORTED) {
        this.callback.onResult(SdkError.SDK_CONSUMER_STARTUP_SDK_NOT_SUPPORTED);
        return;
      }
      else {
        if(status == ResultCode.UPDATE_OPTIONAL) {
          Notice.Message message = new Notice.Message("A new version of SDK Bill Consumer, is available.\nMore information at : [iOS and Android link]");
        }
      }
      this.finishStatus();
    }
  }

  /**
   * The status is saved before branching, so a later `start` or `restore` sees it through
   * `getStatus`.
   */
  @Override
  public final void onStatus(final ResultCode status) {
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        // The same table byte is passed as all three `decode` arguments.
        byte seed = stringTable[94];
        CheckResult call = RuntimeChecks.verifyApk(context, hashCode(), decode(seed, seed, seed));
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          CheckReport event = new CheckReport(n2, n, 64);
          // `>>` binds tighter than `|`, so the code is shifted first and the constant is ORed in
          // afterwards. Each check kind pairs with its own high constant: 0x8 for the APK check,
          // 0x3 for context, 0x6 for process, 0x9 for environment, 0x7 for device, 0x5 for context
          // state, 0x1 for stack and 0x2 for attached context.
          ThreatReporter.getInstance().report(807235042, event.code >> 32 | 0x800000000L, event.payload, null);
        }
      }
    }
    super.setStatus(status);
    // After `restore`, the saved status is not inspected here; `validateSession` decides the
    // outcome alone.
    if (isWaiting) {
      this.validateSession();
    } else {
      if (status == null || status == ResultCode.ERROR || status == ResultCode.NOTHING) {
        this.finishStatus();
      } else {
        this.handleStatus(status);
      }
    }
  }

  /**
   * Reached from `handleStatus` and `onStatus` once a status is known. A pending transaction gets
   * its status queried, and otherwise the partner state is requested.
   */
  private void finishStatus() {
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.verifyContext(context, hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          List<String> list = new ArrayList<>();
          list.add(call.getDetails());
          list.add(context.getPackageName());
          CheckReport event = new CheckReport(n2, n, 32, list);
          ThreatReporter.getInstance().report(1188161364, event.code >> 32 | 0x300000000L, event.payload, null);
        }
      }
    }
    if (this.isPending()) {
      super.dispatch(ActionHolder.Step.TRANSACTION_STATUS, this);
    } else {
      super.dispatch(ActionHolder.Step.PARTNER_STATE, this);
    }
  }

  @Override
  public final void onOpened() {

    // This is the only forward in this group that checks the callback for null.
    if (this.callback != null) {
      this.callback.onResult(SdkError.SDK_CONSUMER_BILL_OPENED);
    }
  }

  @Override
  public final void onResult(final SdkError resultCode) {
    // A pending session is closed before the result is forwarded, so the callback runs with the
    // session already closed.
    if (this.isPending()) {
      this.closeSession();
    }
    if (this.callback != null) {
      this.callback.onResult(resultCode);
    }
  }

  @Override
  public final void onInit() {
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        byte seed = stringTable[94];
        CheckResult call = RuntimeChecks.verifyApk(context, hashCode(), decode(seed, seed, seed));
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          CheckReport event = new CheckReport(n2, n, 64);
          ThreatReporter.getInstance().report(1073058389, event.code >> 32 | 0x800000000L, event.payload, null);
        }
      }
    }
    {
      CheckResult call = RuntimeChecks.verifyProcess(hashCode());
      int n = call.getExpected();
      int n2 = call.getActual();
      if (n2 != n) {
        List<String> list = new ArrayList<>();
        list.add(call.getDetails());
        CheckReport event = new CheckReport(n2, n, 16, list);
        ThreatReporter.getInstance().report(1073058389, event.code >> 32 | 0x600000000L, event.payload, null);
      }
    }
    // Ends by notifying TIMEOUT, which delivers `SDK_CONSUMER_TRANSACTION_TIMEOUT` through
    // `notifySession`.
    this.notifySession(SessionEvent.TIMEOUT);
  }

  @Override
  public final void onClose() {
    // Maps to `SDK_CONSUMER_TRANSACTION_CANCELED` through `notifySession`.
    this.notifySession(SessionEvent.WEBVIEW_DESTROYED);
  }

  @Override
  public final void onResultEvent(final CheckoutResult result) {
    {
      CheckResult call = RuntimeChecks.verifyProcess(hashCode());
      int n = call.getExpected();
      int n2 = call.getActual();
      if (n2 != n) {
        List<String> list = new ArrayList<>();
        list.add(call.getDetails());
        CheckReport event = new CheckReport(n2, n, 16, list);
        ThreatReporter.getInstance().report(1871455610, event.code >> 32 | 0x600000000L, event.payload, null);
      }
    }
    // URL_CHANGED produces no callback in `notifySession`, so the only result here comes from the
    // switch. A result outside these three cases produces no callback at all.
    this.notifySession(SessionEvent.URL_CHANGED);
    switch (result) {
      case SUCCESS:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_OK);
        break;
      case FAILURE:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_KO);
        break;
      case CANCELED:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_CANCELED);
        break;
    }
  }

  @Override
  public final void onLoad(final BearerTokenHolder tokenHolder) {
    // The token is stored first, so it is already set when the STARTUP step is dispatched.
    super.setTokenHolder(tokenHolder);
    super.dispatch(ActionHolder.Step.STARTUP, this);
  }

  /**
   * Runs environment and context checks, then forwards the requested step to the base context
   * unchanged.
   */
  @Override
  public final void onAction(ConsumerRequest.Type step) {
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          List<String> list = new ArrayList<>();
          list.add(call.getDetails());
          CheckReport event = new CheckReport(n2, n, 256, list);
          ThreatReporter.getInstance().report(-1933455849, event.code >> 32 | 0x900000000L, event.payload, null);
        }
      }
    }
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.verifyContext(context, hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          List<String> list = new ArrayList<>();
          list.add(call.getDetails());
          list.add(context.getPackageName());
          CheckReport event = new CheckReport(n2, n, 32, list);
          ThreatReporter.getInstance().report(-1933455849, event.code >> 32 | 0x300000000L, event.payload, null);
        }
      }
    }
    super.dispatch(step, this);
  }

  @Override
  public final void onUpdate(final SessionUpdate sessionUpdate) {
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.checkDevice(context, hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          CheckReport event = new CheckReport(n2, n, 512);
          ThreatReporter.getInstance().report(-248832825, event.code >> 32 | 0x700000000L, event.payload, null);
        }
      }
    }
    // Switching on a String throws `NullPointerException` when `current` is null. Any value other
    // than "ACTIVE" ends the update with PARTNER_NOT_VALID.
    switch (sessionUpdate.current) {
      case "ACTIVE":
        break;
      default:
        if (this.callback != null)
          this.callback.onResult(SdkError.SDK_CONSUMER_PARTNER_NOT_VALID);
        return;
    }
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.checkContextState(context, hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          CheckReport event = new CheckReport(n2, n, 4);
          ThreatReporter.getInstance().report(-837838754, event.code >> 32 | 0x500000000L, event.payload, null);
        }
      }
    }
    // The previous state must also be "ACTIVE". Only when both checks pass is the update applied,
    // and this branch calls the callback without a null check.
    switch (sessionUpdate.previous) {
      case "ACTIVE":
        break;
      default:
        this.callback.onResult(SdkError.SDK_CONSUMER_PARTNER_NOT_VALID);
        return;
    }
    super.update(sessionUpdate, this);
  }

  @Override
  public final void onPayment(final ArrayList<PaymentItem> items) {
    final HashMap<String, String> params = new HashMap<>();
    // Locale.ITALY formats with a comma decimal separator, which is then replaced with a dot. For
    // example, 12.5 becomes "12,50" and then "12.50". The amount is formatted from its double
    // value.
    params.put("amount", String.format(Locale.ITALY, "%.02f", this.amount.doubleValue()).replace(",", "."));
    // Only the first item's shop is sent, so an empty list throws `IndexOutOfBoundsException`
    // before anything is sent.
    params.put("shop", String.valueOf(items.get(0).shop));
    // The return URL is added only when it is non-null; an empty string would still be sent.
    if (this.returnUrl != null) {
      params.put("return", this.returnUrl);
    }
    this.sendParams(params);
    // BILL_OPENED is reported right after the parameters are handed to `sendParams`.
    this.callback.onResult(SdkError.SDK_CONSUMER_BILL_OPENED);
  }

  @Override
  public final void onTransaction(final TransactionUpdate transactionUpdate) {
    // A null state throws `NullPointerException` in the enum switch. PENDING and LINKED both
    // report pending, EXPIRED reports timeout, and every other state, the default included,
    // reports KO.
    switch (transactionUpdate.state) {
      case PENDING:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_PENDING);
        break;
      case COMPLETED:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_OK);
        break;
      case FAILED:
      case DECLINED:
      case ERROR:
      case CANCELLED:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_KO);
        break;
      case EXPIRED:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_TIMEOUT);
        break;
      case LINKED:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_PENDING);
        break;
      default:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_KO);
    }
    // The session is closed after every update, including the pending ones.
    this.closeSession();
  }

  @Override
  public final void onRetrieveShops() {
    super.dispatch(ActionHolder.Step.RETRIEVE_SHOPS, this);
  }

  /**
   * Runs a process check, then maps the event. TIMEOUT gives timeout, URL_CHANGED gives no
   * callback, WEBVIEW_DESTROYED gives canceled, and any other event gives KO.
   */
  private void notifySession(final CancelReason event) {
    {
      CheckResult call = RuntimeChecks.verifyProcess(hashCode());
      int n = call.getExpected();
      int n2 = call.getActual();
      if (n2 != n) {
        List<String> list = new ArrayList<>();
        list.add(call.getDetails());
        CheckReport event2 = new CheckReport(n2, n, 16, list);
        ThreatReporter.getInstance().report(-779444690, event2.code >> 32 | 0x600000000L, event2.payload, null);
      }
    }
    switch (event) {
      case TIMEOUT:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_TIMEOUT);
        break;
      case URL_CHANGED:
        break;
      case WEBVIEW_DESTROYED:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_CANCELED);
        return;
      default:
        this.callback.onResult(SdkError.SDK_CONSUMER_TRANSACTION_KO);
        return;
    }
  }

  @Override
  public final void onPause() {
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        // The reporter is paused before the environment check and before the base class pauses.
        ThreatReporter.getInstance().pause(context);
      }
    }
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          List<String> list = new ArrayList<>();
          list.add(call.getDetails());
          CheckReport event = new CheckReport(n2, n, 256, list);
          ThreatReporter.getInstance().report(-2018325176, event.code >> 32 | 0x900000000L, event.payload, null);
        }
      }
    }
    super.onPause();
  }

  @Override
  public final void onResume() {
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        // The reporter is resumed first, so the checks that follow can report.
        ThreatReporter.getInstance().resume(context);
      }
    }
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          List<String> list = new ArrayList<>();
          list.add(call.getDetails());
          CheckReport event = new CheckReport(n2, n, 256, list);
          ThreatReporter.getInstance().report(1888356885, event.code >> 32 | 0x900000000L, event.payload, null);
        }
      }
    }
    {
      Context context = getBaseContext();
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        CheckResult call = RuntimeChecks.verifyContext(context, hashCode());
        int n = call.getExpected();
        int n2 = call.getActual();
        if (n2 != n) {
          List<String> list = new ArrayList<>();
          list.add(call.getDetails());
          list.add(context.getPackageName());
          CheckReport event = new CheckReport(n2, n, 32, list);
          ThreatReporter.getInstance().report(1888356885, event.code >> 32 | 0x300000000L, event.payload, null);
        }
      }
    }
    // The base class resumes only after all three checks have run.
    super.onResume();
  }

  @Override
  public final void attachBaseContext(final Context baseContext) {
    {
      // Every context accessor below runs this stack check on each call. Since the listener
      // methods fetch the base context for their own checks, each of those calls also triggers a
      // stack check.
      StackCheckResult call = RuntimeChecks.checkStack(hashCode(), 0);
      int n = call.getExpected();
      int n2 = call.getActual();
      if (n2 != n) {
        List<String> list = new ArrayList<>();
        list.add(call.source());
        list.add(call.caller());
        list.add(call.callee());
        list.add(call.signature());
        list.add(call.location());
        list.add(call.trace());
        CheckReport event = new CheckReport(n2, n, 1, list);
        ThreatReporter.getInstance().report(-1955760262, event.code >> 32 | 0x100000000L, event.payload, null);
      }
    }
    Context call;
    if (baseContext != null) {
      call = baseContext.getApplicationContext();
    } else {
      // `baseContext` is null in this branch, so `call` is null and the attached-context check is
      // skipped.
      call = baseContext;
    }
    if (call != null) {
      // The number passed here is the same one used for both reports in this method.
      CheckResult call2 = RuntimeChecks.checkAttachedContext(call, hashCode(), 0, -1955760262);
      int n = call2.getExpected();
      int n2 = call2.getActual();
      if (n2 != n) {
        CheckReport event = new CheckReport(n2, n, 2);
        ThreatReporter.getInstance().report(-1955760262, event.code >> 32 | 0x200000000L, event.payload, null);
      }
    }
    // The base context is attached only after both checks have run.
    super.attachBaseContext(baseContext);
  }

  @Override
  public final Context getBaseContext() {

    {
      StackCheckResult call = RuntimeChecks.checkStack(hashCode(), 0);
      int n = call.getExpected();
      int n2 = call.getActual();
      if (n2 != n) {
        List<String> list = new ArrayList<>();
        list.add(call.source());
        list.add(call.caller());
        list.add(call.callee());
        list.add(call.signature());
        list.add(call.location());
        list.add(call.trace());
        CheckReport event = new CheckReport(n2, n, 1, list);
        ThreatReporter.getInstance().report(-162336657, event.code >> 32 | 0x100000000L, event.payload, null);
      }
    }
    return super.getBaseContext();
  }

  @Override
  public final Context getApplicationContext() {

    {
      StackCheckResult call = RuntimeChecks.checkStack(hashCode(), 0);
      int n = call.getExpected();
      int n2 = call.getActual();
      if (n2 != n) {
        List<String> list = new ArrayList<>();
        list.add(call.source());
        list.add(call.caller());
        list.add(call.callee());
        list.add(call.signature());
        list.add(call.location());
        list.add(call.trace());
        CheckReport event = new CheckReport(n2, n, 1, list);
        ThreatReporter.getInstance().report(1720763196, event.code >> 32 | 0x100000000L, event.payload, null);
      }
    }
    return super.getApplicationContext();
  }

  @Override
  public final Resources getResources() {
    {
      StackCheckResult call = RuntimeChecks.checkStack(hashCode(), 0);
      int n = call.getExpected();
      int n2 = call.getActual();
      if (n2 != n) {
        List<String> list = new ArrayList<>();
        list.add(call.source());
        list.add(call.caller());
        list.add(call.callee());
        list.add(call.signature());
        list.add(call.location());
        list.add(call.trace());
        CheckReport event = new CheckReport(n2, n, 1, list);
        ThreatReporter.getInstance().report(1841375241, event.code >> 32 | 0x100000000L, event.payload, null);
      }
    }
    return super.getResources();
  }

  // Rebuilds a string from running sums over the static byte table.
  private static String decode(byte start, short lengthSeed, int valueSeed) {
    // The start value is valueSeed × 4 + 50; each output byte is this running value truncated to a
    // byte.
    int value = valueSeed * 4 + 50;
    // Reading starts at table index 4 − 4 × start and advances by one for each byte after the
    // first.
    int index = 4 - start * 4;
    byte[] table = PaymentController.stringTable;
    // The output length is lengthSeed × 3 + 95. A length of 0 or less would make the first write
    // or the array allocation fail.
    int length = lengthSeed * 3 + 95;
    byte[] out = new byte[length];
    int pos;
    if (table == null) {
      value = length + index;
      index++;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      int next = pos + 1;
      out[pos] = (byte) value;
      // The loop stops once the last slot is written, so it reads `length` − 1 table entries.
      // `String(byte[], int)` with hibyte 0 maps each byte to the char (b & 0xff), giving chars
      // from 0 to 255.
      if (next == length) {
        return new String(out, 0);
      }
      // Each next value is the previous one plus the next table entry, so the table holds
      // differences between neighbouring characters, not the characters themselves.
      value += table[index];
      index++;
      pos = next;
    }
  }
}
