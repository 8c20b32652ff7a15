/*
 * Shows a startup screen built from a StartUpResponse passed in the launching Intent. The screen
 * has a title, description and image, an optional contact-center line, and up to three buttons
 * bound to the UPDATE, GO_TO_APP and RETRY recovery actions. The continue and retry handlers
 * finish the activity with result code 1000 or 1003, and a store handler opens an external page.
 * Lifecycle methods and context getters also call RuntimeChecks, compare each result's expected
 * and actual values, and pass a CheckReport to the ThreatReporter singleton when they differ.
 * onCreate starts that reporter before anything else, and onPause and onResume pause and resume
 * it. The overridden getBaseContext runs a check itself, so every context lookup here adds one
 * more.
 */
package app;

import o.TextFormatter;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import o.StackCheckResult;
import o.CheckResult;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmetor.albelor.R;
import com.ixmetor.albelor.IxmetorApplication;

import it.albelor.helpers.utils.Logger;
import it.albelor.helpers.utils.NetworkUtils;
import it.albelor.helpers.utils.SharedPreferencesManager;
import o.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as a full-screen screen with no title that the back key cannot leave; it closes itself only
 * through finish() in the continue and retry handlers.
 */
public class StartupActivity extends AppCompatActivity {

    // Encoded string data read by decodeString.
    private static byte[] ENCODED_BYTES = {63, -67, -95, -51, 8, 4, -5, 5, 6, -2, -4, 12, -3, 6, 3, -6,
            6, 6, -6, 9, 3, -6, 20, -8, -1, 16, -9, -8, 23, -9, -4, 20, -10, 13, -18, 11, -3, 4, 5, 9, -15, 12, 9, -7,
            4, 11, -17, 12, 43, 3, -40, -7, 4, 9, 11, -12, 7, 10, -13, 9, -1, 17, -10, 9, -14, 11, -4, 1, 9, -6, 8, 4,
            -4, 3, 7, 14, -13, 5, 13, -12, 5, 9, -12, 9, 0, 13, -7, 10, -11, 7, 13, -12, 5, 1, 2, 3, -5, 6, 22, -45, 42,
            -22, 0, 21, 0, -24, 28, -30, -22, 31, 8, -17, 57, -39, -6, 21, 21, -17, -4, 25, -53, 28, 33, -37, 41, -17,
            -1, -15, 41, -29, 30, -31, 51, -42, 46, -20, 10, -16, 18, -38, 44, -27, -9, 33, -47, 41, 19, -23, -26, 26,
            47, -47, -19, 27, 31, -27, 44, -39, 30, -23, 40, -40, -25, 29, 44, -40, 31, -1, -48, 39, -20, 23, 18, -27,
            -7, 9, 37, -9, -25, 1, 42, -9, 24, -46, -17, 49, 22, -45, 39, -19, -1, -15, 53, -19, -27, 5, 36, -17, 1, -4,
            42, -47, 35, 8, -62, 53, 13, -22, 24, -4, -17, 38, -12, -13, -1, -32, 56, -6, -26, -12, 57, -12, 14, -27,
            26, -24, 28, -29, 44, -16, -46, 9, 62, -25, 0, 21, 12, -15, -27, 35, 19, -29, -1, -15, -20, 43, -37, 22, 54,
            -20, -31, -12, 59, -8, -11, -15, 53, -29, -16, 8, 44, -18, -11, -15, 53, -29, -5, -28, 55, -6, -46, 0, 59,
            -1, -19, -18, 2, -9, 5, -1, 8};

    public static final int KEY = 201;

    /**
     * Set once in onCreate from the "StartUpResponse" Intent extra. Every UI method dereferences
     * it without a null test, so it must be present before setupButtons, addButton or
     * updateContactCenter run. Its content may be null, and then each read falls back to a fresh
     * default StartUpContent.
     */
    public StartUpResponse startUpResponse;

    /**
     * Public view references bound by findViewById in onCreate after setContentView; they stay
     * null until then.
     */
    public TextView titleView;
    public TextView descriptionView;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public ImageView imageView;
    private TextView contactCenterView;
    private TextView upgradeLinkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application context is taken from the base context; if either is null the step is
        // skipped rather than failing.
        Context context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            // ThreatReporter is started here, before any check below reports through it and before
            // super.onCreate. It receives two strings rebuilt by decodeString and a fixed integer
            // argument.
            ThreatReporter monitor = ThreatReporter.getInstance();
            byte[] encoded = ENCODED_BYTES;
            byte first = encoded[132];
            // The decoder arguments are fixed indexes into ENCODED_BYTES, so editing that array
            // changes these strings. (short)(first | 0x80) sets bit 7: a negative byte already has
            // that bit after sign extension and is unchanged, while a non-negative one gains 128.
            String firstKey = StartupActivity.decodeString(first, (short)(first | 0x80), encoded[202]);
            byte second = encoded[56];
            short secondOffset = (short) encoded[84];
            // The same array entry serves as both the second decoder argument and, cast back to
            // byte, the size argument.
            monitor.start(context, firstKey, StartupActivity.decodeString(second, secondOffset, (byte) secondOffset), -1103653418);
        }

        // Every check reports its result when the expected and the actual value differ.
        context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            // Each check block follows one pattern: fetch the expected and actual values, and only
            // on a mismatch build a CheckReport whose third argument is a per-check flag (128
            // here), then report it.
            CheckResult result = RuntimeChecks.verifyContext(context, this.hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                CheckReport event = new CheckReport(actual, expected, 128);
                // The report key is the event code shifted right by 32 bits, with a fixed tag ORed
                // into bits 32 and up. 0xa00000000L is 10 << 32, so this check's key carries 10
                // there; the APK checks use 8, the stack checks 1 and the context-state checks 5.
                long key = event.code >> 32 | 0xa00000000L;
                ThreatReporter.getInstance().report(1921990259, key, event.payload, null);
            }
        }

        context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            int hashCode = this.hashCode();
            byte[] encoded = ENCODED_BYTES;
            byte start = encoded[84];
            // The third argument is a decoded string. (short)(start | 0x111) sets bits 0, 4 and 8.
            // decodeString reads from index 277 minus this value, so a start of 0 would begin
            // reading at index 4.
            CheckResult result = RuntimeChecks.verifyApk(context, hashCode, StartupActivity.decodeString(start, (short)(start | 0x111), encoded[138]));
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                CheckReport event = new CheckReport(actual, expected, 64);
                long key = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(1921990259, key, event.payload, null);
            }
        }

        // This block repeats the previous APK check unchanged; each run makes its own call and, on
        // a mismatch, its own report with flag 64.
        context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            int hashCode = this.hashCode();
            byte[] encoded = ENCODED_BYTES;
            byte start = encoded[84];
            CheckResult result = RuntimeChecks.verifyApk(context, hashCode, StartupActivity.decodeString(start, (short)(start | 0x111), encoded[138]));
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                CheckReport event = new CheckReport(actual, expected, 64);
                long key = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(1921990259, key, event.payload, null);
            }
        }

        // Passes 1 as the second argument, where attachBaseContext and the getter overrides pass
        // 0. On a mismatch the six detail strings are added in a fixed order, source first and
        // trace last, so the report's layout depends on that order.
        StackCheckResult instanceResult = RuntimeChecks.checkStack(this.hashCode(), 1);
        int instanceExpected = instanceResult.getExpected();
        int instanceActual = instanceResult.getActual();
        if(instanceActual != instanceExpected) {
            List<String> details = new ArrayList<>();
            details.add(instanceResult.source());
            details.add(instanceResult.caller());
            details.add(instanceResult.callee());
            details.add(instanceResult.signature());
            details.add(instanceResult.location());
            details.add(instanceResult.trace());
            CheckReport event = new CheckReport(instanceActual, instanceExpected, 1, details);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1921990259, key, event.payload, null);
        }

        context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            // Reports with flag 4 and tag 5; onPause runs the same check.
            CheckResult result = RuntimeChecks.checkContextState(context, this.hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                CheckReport event = new CheckReport(actual, expected, 4);
                long key = event.code >> 32 | 0x500000000L;
                ThreatReporter.getInstance().report(1921990259, key, event.payload, null);
            }
        }

        context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            // The same verifyContext call as the first block, but reported with flag 8, tag 4 and
            // two details: the check's own detail text, then the package name.
            CheckResult result = RuntimeChecks.verifyContext(context, this.hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                details.add(context.getPackageName());
                CheckReport event = new CheckReport(actual, expected, 8, details);
                long key = event.code >> 32 | 0x400000000L;
                ThreatReporter.getInstance().report(1921990259, key, event.payload, null);
            }
        }

        // FEATURE_NO_TITLE must be requested before setContentView, or Android
        // throws once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.onCreate runs only after every check above, so any report goes out before the
        // layout and views exist.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_startup);
        // Registers this activity as current with the application singleton; onResume repeats this
        // so the registration is restored after another activity took its place.
        IxmetorApplication.getInstance().setCurrentActivity(this);
        // The fullscreen flag is set on this window after the content view, so the status bar is
        // hidden for this screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extra key must match the one the launcher used; if the extra is absent, the reads
        // below fail on a null startUpResponse.
        this.startUpResponse = ((StartUpResponse)this.getIntent().getSerializableExtra("StartUpResponse"));
        this.titleView = (TextView)this.findViewById(R.id.fragment_startup_title);
        this.descriptionView = (TextView)this.findViewById(R.id.fragment_startup_description);
        this.firstButton = (Button)this.findViewById(R.id.mandatory_first_button);
        this.secondButton = (Button)this.findViewById(R.id.mandatory_second_button);
        this.thirdButton = (Button)this.findViewById(R.id.mandatory_third_button);
        this.imageView = (ImageView)this.findViewById(R.id.fragment_startup_image);
        this.contactCenterView = (TextView)this.findViewById(R.id.tvContactCenter);
        this.upgradeLinkView = (TextView)this.findViewById(R.id.tvUpgradeLink);
        // Each null-safe read creates a new default StartUpContent when content is null, so title,
        // description and image then come from that default.
        this.titleView.setText(TextFormatter.Companion.format((this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).title));
        this.descriptionView.setText(TextFormatter.Companion.format((this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).description));
        this.imageView.setImageResource((this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).imageResId);
        // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG, ORed in so the existing flags stay. Only the
        // second button is underlined, even when setupButtons later leaves it unused.
        this.secondButton.setPaintFlags(this.secondButton.getPaintFlags() | 8);
        // Buttons are configured before the contact-center line, and both read the same content.
        this.setupButtons(this.firstButton, this.secondButton, this.thirdButton);
        this.updateContactCenter();
    }

    /**
     * Hides the contact-center view when the content has no contact info or no text. Otherwise it
     * shows the formatted text and attaches the shared ContactCenterClickListener instance.
     */
    public final void updateContactCenter() {
        ContactCenterInfo contactCenter = (this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).contactCenter;
        if(contactCenter == null || contactCenter.text == null) {
            this.contactCenterView.setVisibility(View.GONE);
            return;
        }

        this.contactCenterView.setText(TextFormatter.Companion.format(contactCenter.text));
        this.contactCenterView.setOnClickListener(ContactCenterClickListener.INSTANCE);
        this.contactCenterView.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to the actionHandler held by the application singleton, so
     * IxmetorApplication.getInstance() must return an instance with that handler set.
     */
    static void runApplicationAction() {
        IxmetorApplication.getInstance().actionHandler.execute();
    }

    /**
     * The same APK check as onCreate, reported under this method's own first argument, -655123394;
     * each method in this class passes its own fixed value there.
     */
    public final void setupButtons(Button firstButton, Button secondButton, Button thirdButton) {
        Context context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            int hashCode = this.hashCode();
            byte[] encoded = ENCODED_BYTES;
            byte start = encoded[84];
            CheckResult result = RuntimeChecks.verifyApk(context, hashCode, StartupActivity.decodeString(start, (short)(start | 0x111), encoded[138]));
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                CheckReport event = new CheckReport(actual, expected, 64);
                long key = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(-655123394, key, event.payload, null);
            }
        }

        // Buttons are set up only when the label map exists and is non-empty; otherwise all three
        // are hidden and the screen offers no actions.
        if((this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).buttonLabels != null
                && (this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).buttonLabels.size() != 0) {
            this.addButton(firstButton, RecoveryAction.UPDATE);
            // GO_TO_APP takes the first button's slot when addButton hid that button for lack of
            // an UPDATE label. For example, labels for only GO_TO_APP and RETRY leave firstButton
            // GONE, so GO_TO_APP fills firstButton and secondButton keeps its layout visibility.
            // With an UPDATE label, GO_TO_APP goes to secondButton.
            this.addButton(firstButton.getVisibility() != View.GONE ? secondButton : firstButton, RecoveryAction.GO_TO_APP);
            // RETRY always uses the third button, whatever happened to the first two.
            this.addButton(thirdButton, RecoveryAction.RETRY);
            return;
        }

        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        thirdButton.setVisibility(View.GONE);
    }

    /**
     * Looks up the label for recoveryAction in buttonLabels; the map must be non-null, which
     * setupButtons checks before calling. A present label shows the button with that text and the
     * listener for its action, and a null or missing label hides it.
     */
    private void addButton(Button button, RecoveryAction recoveryAction) {
        if((this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).buttonLabels.get(recoveryAction) != null) {
            button.setText((this.startUpResponse.content == null ? new StartUpContent() : this.startUpResponse.content).buttonLabels.get(recoveryAction));
            button.setVisibility(View.VISIBLE);
            switch(recoveryAction) {
                case UPDATE: {
                    // The upgrade help link appears only for UPDATE when the status is
                    // UPDATE_MANDATORY; for other statuses upgradeLinkView keeps its layout
                    // visibility.
                    if(this.startUpResponse.status == StatusCode.UPDATE_MANDATORY) {
                        // LinkMovementMethod makes the anchor inside the HTML text respond to
                        // taps; without it the link would render but do nothing.
                        this.upgradeLinkView.setMovementMethod(LinkMovementMethod.getInstance());
                        // Html.fromHtml turns the markup into styled text with a clickable span
                        // for the anchor.
                        this.upgradeLinkView.setText(Html.fromHtml("Hai problemi con l'aggiornamento?<br><b><font color=#4f4f4f><a href=https://www.payapp.example/aggiornamento-app>Clicca qui</a></font></b>"));
                        this.upgradeLinkView.setVisibility(View.VISIBLE);
                    }

                    // Each listener type receives this activity as its constructor argument.
                    button.setOnClickListener(new UpdateClick.Listener(this));
                    break;
                }
                case GO_TO_APP: {
                    button.setOnClickListener(new GoToAppClick.Listener(this));
                    break;
                }
                case RETRY: {
                    button.setOnClickListener(new RetryClick.Listener(this));
                    break;
                }
                default:
                    break;
            }

            return;
        }

        // A GONE button takes no layout space.
        button.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is consumed, so the back key cannot dismiss this screen. The other keys
        // go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * The reporter resumes before super.onResume, mirroring onPause, which pauses it before its
     * own check and before super.onPause.
     */
    @Override
    public void onResume() {
        Context context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            ThreatReporter.getInstance().resume(context);
        }

        super.onResume();
        IxmetorApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * Opens the store page with an ACTION_VIEW Intent. If no installed app can handle it, the
     * ActivityNotFoundException is logged and the screen stays as it is.
     */
    public void onStoreButtonClick(View view) {
        try {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.payapp&hl=it")));
        }
        catch(ActivityNotFoundException e) {
            Logger.error(e);
        }
    }

    /**
     * Runs a process check and a context check, each reporting under this method's own first
     * argument. The code then goes on to finish whether or not a check reported.
     */
    public void onContinueButtonClick(View view) {
        CheckResult instanceResult = RuntimeChecks.verifyProcess(this.hashCode());
        int instanceExpected = instanceResult.getExpected();
        int instanceActual = instanceResult.getActual();
        if(instanceActual != instanceExpected) {
            List<String> details = new ArrayList<>();
            details.add(instanceResult.getDetails());
            CheckReport event = new CheckReport(instanceActual, instanceExpected, 16, details);
            // The process check reports with flag 16 and tag 6; the context check below uses flag
            // 32 and tag 3.
            long key = event.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(-1998972405, key, event.payload, null);
        }

        Context context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            CheckResult result = RuntimeChecks.verifyContext(context, this.hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                details.add(context.getPackageName());
                CheckReport event = new CheckReport(actual, expected, 32, details);
                long key = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(-1998972405, key, event.payload, null);
            }
        }

        // Result code 1000 marks the continue path and onRetryButtonClick uses 1003; both write
        // isFromStartUp as true first.
        SharedPreferencesManager.getDefaultInstance().write("isFromStartUp", Boolean.valueOf(true));
        this.setResult(1000, null);
        this.finish();
    }

    /**
     * The same two checks as onContinueButtonClick, under this method's own first argument,
     * 54512262.
     */
    public void onRetryButtonClick(View view) {
        CheckResult instanceResult = RuntimeChecks.verifyProcess(this.hashCode());
        int instanceExpected = instanceResult.getExpected();
        int instanceActual = instanceResult.getActual();
        if(instanceActual != instanceExpected) {
            List<String> details = new ArrayList<>();
            details.add(instanceResult.getDetails());
            CheckReport event = new CheckReport(instanceActual, instanceExpected, 16, details);
            long key = event.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(54512262, key, event.payload, null);
        }

        Context context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            CheckResult result = RuntimeChecks.verifyContext(context, this.hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(result.getDetails());
                details.add(context.getPackageName());
                CheckReport event = new CheckReport(actual, expected, 32, details);
                long key = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(54512262, key, event.payload, null);
            }
        }

        // Without a connection nothing happens: the activity stays open and the user can press
        // retry again. With one, it writes isFromStartUp and returns result code 1003.
        if(NetworkUtils.hasInternetConnection(this)) {
            SharedPreferencesManager.getDefaultInstance().write("isFromStartUp", Boolean.valueOf(true));
            this.setResult(1003, null);
            this.finish();
        }
    }

    /**
     * The reporter is paused first, then the same context-state check as onCreate runs under this
     * method's own argument, and super.onPause comes last.
     */
    @Override
    public void onPause() {
        Context context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            ThreatReporter.getInstance().pause(context);
        }

        context = this.getBaseContext();
        if(context != null) {
            context = context.getApplicationContext();
        }
        if(context != null) {
            CheckResult result = RuntimeChecks.checkContextState(context, this.hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                CheckReport event = new CheckReport(actual, expected, 4);
                long key = event.code >> 32 | 0x500000000L;
                ThreatReporter.getInstance().report(688664121, key, event.payload, null);
            }
        }

        super.onPause();
    }

    /**
     * Both checks run before super.attachBaseContext, while this activity has no base context yet.
     * That is why the second check uses newBase's application context rather than getBaseContext.
     * A null newBase, or one with no application context, skips that check.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        StackCheckResult instanceResult = RuntimeChecks.checkStack(this.hashCode(), 0);
        int instanceExpected = instanceResult.getExpected();
        int instanceActual = instanceResult.getActual();
        if(instanceActual != instanceExpected) {
            List<String> details = new ArrayList<>();
            details.add(instanceResult.source());
            details.add(instanceResult.caller());
            details.add(instanceResult.callee());
            details.add(instanceResult.signature());
            details.add(instanceResult.location());
            details.add(instanceResult.trace());
            CheckReport event = new CheckReport(instanceActual, instanceExpected, 1, details);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-327725119, key, event.payload, null);
        }

        Context applicationContext = newBase == null ? null : newBase.getApplicationContext();
        if(applicationContext != null) {
            // Reports with flag 2 and tag 2; the last argument repeats this method's report
            // argument, -327725119.
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, this.hashCode(), 0, -327725119);
            int expected = result.getExpected();
            int actual = result.getActual();
            if(actual != expected) {
                CheckReport event = new CheckReport(actual, expected, 2);
                long key = event.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(-327725119, key, event.payload, null);
            }
        }

        super.attachBaseContext(newBase);
    }

    /**
     * Every call, from this class or from the framework, runs a stack check first, and the
     * returned context is super's, unchanged. onCreate fetches the context before each of its
     * checks, so one pass through onCreate triggers several of these stack checks.
     */
    @Override
    public Context getBaseContext() {
        StackCheckResult instanceResult = RuntimeChecks.checkStack(this.hashCode(), 0);
        int instanceExpected = instanceResult.getExpected();
        int instanceActual = instanceResult.getActual();
        if(instanceActual != instanceExpected) {
            List<String> details = new ArrayList<>();
            details.add(instanceResult.source());
            details.add(instanceResult.caller());
            details.add(instanceResult.callee());
            details.add(instanceResult.signature());
            details.add(instanceResult.location());
            details.add(instanceResult.trace());
            CheckReport event = new CheckReport(instanceActual, instanceExpected, 1, details);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1991944148, key, event.payload, null);
        }

        return super.getBaseContext();
    }

    /**
     * The same stack check as getBaseContext, reported under -1661725023, before returning super's
     * application context.
     */
    @Override
    public Context getApplicationContext() {
        StackCheckResult instanceResult = RuntimeChecks.checkStack(this.hashCode(), 0);
        int instanceExpected = instanceResult.getExpected();
        int instanceActual = instanceResult.getActual();
        if(instanceActual != instanceExpected) {
            List<String> details = new ArrayList<>();
            details.add(instanceResult.source());
            details.add(instanceResult.caller());
            details.add(instanceResult.callee());
            details.add(instanceResult.signature());
            details.add(instanceResult.location());
            details.add(instanceResult.trace());
            CheckReport event = new CheckReport(instanceActual, instanceExpected, 1, details);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1661725023, key, event.payload, null);
        }

        return super.getApplicationContext();
    }

    /**
     * The same stack check before returning super's resources. The framework fetches resources
     * often, such as during layout inflation, so this runs many times per screen.
     */
    @Override
    public Resources getResources() {
        StackCheckResult instanceResult = RuntimeChecks.checkStack(this.hashCode(), 0);
        int instanceExpected = instanceResult.getExpected();
        int instanceActual = instanceResult.getActual();
        if(instanceActual != instanceExpected) {
            List<String> details = new ArrayList<>();
            details.add(instanceResult.source());
            details.add(instanceResult.caller());
            details.add(instanceResult.callee());
            details.add(instanceResult.signature());
            details.add(instanceResult.location());
            details.add(instanceResult.trace());
            CheckReport event = new CheckReport(instanceActual, instanceExpected, 1, details);
            long key = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-763987954, key, event.payload, null);
        }

        return super.getResources();
    }

    // Rebuilds an obfuscated string from the deltas stored in ENCODED_BYTES.
    private static String decodeString(byte keyHi, int keyLo, short size) {
        byte[] encoded = ENCODED_BYTES;
        // A size of -1 gives length 0, and the first write to result then throws; smaller sizes
        // make new byte[] throw NegativeArraySizeException.
        int length = size * 5 + 5;
        int value = keyHi + 50;
        int offset = 277 - keyLo;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if(encoded == null) {
            offset++;
            value = last + value - 2;
            position = 0;
        } else {
            position = 0;
        }
        while(true) {
            // The cast keeps only the low 8 bits, so the running value may wrap: 300 is stored as
            // 44, and -3 reads as 253 when taken unsigned.
            result[position] = (byte)value;
            if(position == last) {
                // new String(bytes, 0) sets each char's high byte to 0 and its low byte to the
                // stored byte, so every char lies between 0 and 255.
                return new String(result, 0);
            }

            position++;
            byte delta = encoded[offset];
            offset++;
            // For example, a previous value of 60 and a delta of 5 give 63.
            value = value + delta - 2;
        }
    }
}
