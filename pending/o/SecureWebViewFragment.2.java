/*
 * Drives one challenge screen. onCreate reads the StepUpData and UiSettings extras, picks a layout
 * by type, binds the views, fills them through populateWhiteCheckBox, styles them and wires the
 * click listeners. Each answer, resend, cancel or back press passes through setPendingResult,
 * which locks the inputs and hands the Response to ChallengeManager; enableUI, onChallengeUpdated
 * and onChallengeClosed later unlock them. The type field is fixed in onCreate and decides which
 * view fields get bound: on a 04 screen codeEditText, challengeInfoLabel and resendButton stay
 * null, and their uses sit behind type checks. Each probe kind pairs its own CheckReport flag with
 * its own upper-word tag in the reported id.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cardinalcommerce.cardinalmobilesdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Activity that shows one challenge screen, chosen by the challenge type "01" to "04". Each type
 * gets its own layout. Results go back through ChallengeManager, and updates arrive through the
 * ChallengeCallback methods. Most lifecycle and context methods first run a RuntimeChecks probe
 * and report to ThreatReporter only when the probe's before and after values differ.
 */
public class SecureWebViewFragment extends BaseActivity implements ChallengeCallback {
    /**
     * Byte table read only by decodeString, from index 277 minus its start argument onward;
     * entries 46, 84, 132, 140 and 202 are also passed as size and seed arguments, so editing one
     * entry can change several decoded strings.
     */
    private static byte[] ENCODED = {112, -90, 73, 54, -8, -4, 5, -5, -6, 2, 4, -12, 3, -6, -3, 6, -6, -6, 6, -9, -3, 6, -20, 8, 1, -16, 9, 8, -23, 9, 4, -20, 10, -13, 18, -11, 3, -4, -5, -9, 15, -12, -9, 7, -4, -11, 17, -12, -43, -3, 40, 7, -4, -9, -11, 12, -7, -10, 13, -9, 1, -17, 10, -9, 14, -11, 4, -1, -9, 6, -8, -4, 4, -3, -7, -14, 13, -5, -13, 12, -5, -9, 12, -9, 0, -13, 7, -10, 11, -7, -13, 12, -5, -1, -2, -3, 5, -6, -22, 45, -42, 22, 0, -21, 0, 24, -28, 30, 22, -31, -8, 17, -57, 39, 6, -21, -21, 17, 4, -25, 53, -28, -33, 37, -41, 17, 1, 15, -41, 29, -30, 31, -51, 42, -46, 20, -10, 16, -18, 38, -44, 27, 9, -33, 47, -41, -19, 23, 26, -26, -47, 47, 19, -27, -31, 27, -44, 39, -30, 23, -40, 40, 25, -29, -44, 40, -31, 1, 48, -39, 20, -23, -18, 27, 7, -9, -37, 9, 25, -1, -42, 9, -24, 46, 17, -49, -22, 45, -39, 19, 1, 15, -53, 19, 27, -5, -36, 17, -1, 4, -42, 47, -35, -8, 62, -53, -13, 22, -24, 4, 17, -38, 12, 13, 1, 32, -56, 6, 26, 12, -57, 12, -14, 27, -26, 24, -28, 29, -44, 16, 46, -9, -62, 25, 0, -21, -12, 15, 27, -35, -19, 29, 1, 15, 20, -43, 37, -22, -54, 20, 31, 12, -59, 8, 11, 15, -53, 29, 16, -8, -44, 18, 11, 15, -53, 29, 5, 28, -55, 6, 46, 0, -59, 1, 19, 18, -2, 9, -5, 1, -8};
    /**
     * SubmitClickListener sets this to the chosen radio option's value on a 02 screen; it starts
     * empty so that reads made before any choice see an empty string.
     */
    String selectedValue = "";
    private CcaTextView challengeInfoLabel;
    /**
     * Created only when the step-up data carries whitelist text; SubmitClickListener treats a null
     * box the same as an unchecked one.
     */
    CcaCheckBox whiteCheckbox;
    /**
     * One box per option on a 03 screen, in option order; each box's CCA id is its index into
     * items, and selectedItemsText relies on that.
     */
    List<CcaCheckBox> mChecboxMultiList;
    private CcaTextView challengeInfoHeader;
    private CcaTextView challengeInfoTextView;
    private CcaImageView warningIndicator;
    /**
     * Options of the current select screen, replaced whenever the radio buttons or checkboxes are
     * rebuilt; its indexes match the radio view ids and the checkbox CCA ids.
     */
    ArrayList<SelectInfo.Option> items;
    private CcaTextView helpDec;
    CcaTextView whyInfoDec;
    /**
     * Built in the constructor, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver onReceiveMessage;
    private CcaImageView issuerImage;
    private CcaImageView psImage;
    private CcaButton submitButton;
    /**
     * Read from the UiCustomization extra before populateWhiteCheckBox runs, because the option
     * builders style their boxes from it; it may be null, and most styling in onCreate is then
     * skipped.
     */
    private UiSettings uiCustomization;
    private CcaButton resendButton;
    CcaRadioGroup mRadioGroup;
    private HeaderToolbar toolbar;
    private CcaTextView toolbarButton;
    ProgressBar progressBar;
    CcaTextView whyInfoLabel;
    /**
     * Challenge type of the first StepUpData, expected to be 01 to 04; only onCreate sets it, and
     * it picks the layout and so decides which view fields are bound.
     */
    String type;
    /**
     * Only onCreate assigns this; onChallengeUpdated fills the views from its own argument without
     * replacing it, so later responses and hasFlowOneData keep reading this first data.
     */
    private ChallengeModels.StepUpData missionState;
    /**
     * Last Response built for sending; each sender stores it here before calling setPendingResult.
     */
    ChallengeMessages.Response pendingResult;
    /**
     * Application context saved in onCreate; ShowKeyboardRunnable gets the input method service
     * from it.
     */
    private Context missionContext;
    private CcaTextView helpLabel;
    CcaEditText codeEditText;
    /**
     * Set by onPause and never cleared, so after the first pause every resume of a 04 screen takes
     * the refresh path in onResume.
     */
    private boolean paused = false;

    public static final int BASE_CODE = 76;

    /**
     * Sends a response. After a context probe, it posts DisableUiRunnable, which keeps the inputs
     * locked until EnableUiRunnable runs. It then passes the Response, this activity and the type
     * to ChallengeManager.sendResponse. Submit, resend, cancel and back press all end here.
     */
    private void setPendingResult(ChallengeMessages.Response transactionData) {
        // The base context comes from this class's getBaseContext override, which runs its own
        // stack probe; getApplicationContext is then called on that returned object, so this
        // class's getApplicationContext override is not involved.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            CheckResult callHandler = RuntimeChecks.verifyContext(context, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                data_out.add(context.getPackageName());
                CheckReport event = new CheckReport(afterResult, beforeResult, 32, data_out);
                // Because >> binds tighter than |, the upper half of code is shifted down first
                // and then 0x3 is set in bits 32 and 33. Here the context probe pairs flag 32 with
                // tag 0x3; other blocks pair verifyApk with 64 and 0x8, verifyProcess with 16 and
                // 0x6, and verifyEnvironment with 256 and 0x9.
                long methodId = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(-408375254, methodId, event.payload, null);
            }
        }
        // runOnUiThread runs the runnable at once when called on the UI thread, as from click
        // handlers, and queues it otherwise; either way the inputs are locked before sendResponse
        // is called.
        runOnUiThread(new DisableUiRunnable(this));
        ChallengeManager.getInstance(getApplicationContext()).sendResponse(transactionData, this, type);
    }

    /**
     * Shows one image set in a view by picking the string that matches the screen size class. A
     * null image set makes the view INVISIBLE, so it keeps its layout space.
     */
    private void populateHtml(ScreenImages UILabel, CcaImageView uiElement) {
        if (UILabel != null) {
            Context context = getApplicationContext();
            if (context != null) {
                // Builds a string byte by byte from ScreenImages.encoded, with its length and
                // starting point derived from entry 94, and passes it with the image set's hash to
                // the APK probe.
                int labelHash = UILabel.hashCode();
                // Decodes a string from the image table
                byte seed = (byte) ScreenImages.encoded[94];
                int index = 3 - seed * 4;
                byte[] table = ScreenImages.encoded;
                int length = 95 - seed * 4;
                int value = 50 - seed * 2;
                byte[] bytesContent = new byte[length];
                int last = length - 1;
                int position = -1;
                if (table == null) {
                    value = index - last;
                }

                // Each pass writes the current value, moves on, and subtracts the next table
                // entry; after the last byte is written the probe runs once and the loop breaks.
                while (true) {
                    position++;
                    bytesContent[position] = (byte) value;
                    index++;
                    if (position == last) {
                        CheckResult callHandler = RuntimeChecks.verifyApk(context, labelHash, new String(bytesContent, 0));
                        int beforeResult = callHandler.getExpected();
                        int afterResult = callHandler.getActual();
                        if (afterResult != beforeResult) {
                            CheckReport event = new CheckReport(afterResult, beforeResult, 64);
                            long methodId = event.code >> 32 | 0x800000000L;
                            ThreatReporter.getInstance().report(-1771372288, methodId, event.payload, null);
                        }
                        break;
                    }
                    value -= table[index];
                }
            }

            String str;
            // screenLayout & 15 keeps the size class bits: 1 small, 2 normal, 3 large, 4 extra
            // large. Undefined 0 and any other value fall back to medium. For example, a layout
            // that reports 4 gets the large string.
            switch (getResources().getConfiguration().screenLayout & 15) {
                case 1:
                    str = UILabel.small;
                    break;
                case 2:
                    str = UILabel.medium;
                    break;
                case 3:
                case 4:
                    str = UILabel.large;
                    break;
                default:
                    str = UILabel.medium;
                    break;
            }

            // A null or blank string loads nothing and leaves the view as it is; otherwise the
            // string and the target view go to a new ImageLoaderTask, started with an empty
            // argument array.
            if (str != null && str.trim().length() > 0) {
                new ImageLoaderTask(uiElement, str).execute(new String[0]);
            }
        } else {
            uiElement.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the 03 option list. It clears the holder, then adds one checkbox per option, with
     * its CCA id set to the option index. The outer while runs its body once, because itemCount
     * goes from 0 to 1. The boxes get a NoOpClickListener; their checked state is read later by
     * selectedItemsText.
     */
    private void addMultiSelectCheckBox(ArrayList<SelectInfo.Option> items) {
        this.items = items;
        LinearLayout linearLayout = findViewById(R.id.multiSelectgroup);
        linearLayout.removeAllViews();
        mChecboxMultiList = new ArrayList<>();

        int itemCount = 0;
        while (itemCount <= 0) {
            for (int index = 0; index < this.items.size(); index++) {
                CcaCheckBox checkBox = new CcaCheckBox(this);
                checkBox.setCCAText(this.items.get(index).text);
                checkBox.setCCAId(index);

                // Styling is skipped when the intent carried no UiSettings.
                UiSettings uiCustomization = this.uiCustomization;
                if (uiCustomization != null) {
                    UiStyler.styleCheckBox(checkBox, uiCustomization, this);
                }

                mChecboxMultiList.add(checkBox);
                checkBox.setCCAOnClickListener(new NoOpClickListener());
                linearLayout.addView(checkBox);
            }
            itemCount++;
        }
    }

    /**
     * Fills the screen from one StepUpData: the input area for its challenge type, both images,
     * the whitelist checkbox, the labels, the buttons, the warning icon and the two expandable
     * help sections. onCreate calls it once, and onChallengeUpdated calls it again on the UI
     * thread. Because of that, the option and whitelist builders clear their containers first, and
     * the code field is emptied.
     */
    private void populateWhiteCheckBox(ChallengeModels.StepUpData missionState) {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            CheckResult callHandler = RuntimeChecks.verifyContext(context, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                data_out.add(context.getPackageName());
                CheckReport event = new CheckReport(afterResult, beforeResult, 32, data_out);
                long methodId = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(-366928236, methodId, event.payload, null);
            }
        }

        // Maps the type string to a char code, 01 to '1' (49) through 04 to '4' (52). Any other
        // string keeps 48, which matches no case below, so only the images and labels are filled.
        // A 04 value also matches no case. A null type throws NullPointerException at this switch.
        String challengeFlow = missionState.challengeType;
        byte challengeType = 48;
        switch (challengeFlow) {
            case "01":
                challengeType = 49;
                break;
            case "02":
                challengeType = 50;
                break;
            case "03":
                challengeType = 51;
                break;
            case "04":
                challengeType = 52;
                break;
        }

        switch (challengeType) {
            case 49:
                // For 01, the code field is emptied, made focusable by touch and given
                // CodeFocusListener, which asks for the keyboard when the field gains focus.
                codeEditText.setCCAText("");
                codeEditText.setCCAFocusableInTouchMode(true);
                codeEditText.setCCAOnFocusChangeListener(new CodeFocusListener(this));
                break;
            case 50:
                addSingleSelectRadioButton(missionState.selectOptions);
                break;
            case 51:
                addMultiSelectCheckBox(missionState.selectOptions);
                break;
        }

        populateHtml(missionState.issuerImages, issuerImage);
        populateHtml(missionState.psImages, psImage);

        // With whitelist text, a fresh checkbox replaces any earlier one; without it, the holder
        // is left with no children and no padding.
        if (missionState.whitelistText != null && !missionState.whitelistText.isEmpty()) {
            LinearLayout whiteCheckboxContainer = findViewById(R.id.whiteListCheckboxHolder);
            whiteCheckboxContainer.removeAllViews();
            whiteCheckbox = new CcaCheckBox(this);
            UiSettings uiCustomization = this.uiCustomization;
            if (uiCustomization != null) {
                UiStyler.styleCheckBox(whiteCheckbox, uiCustomization, this);
            }
            whiteCheckbox.setCCAText(missionState.whitelistText);
            whiteCheckbox.setCCAOnClickListener(new NoOpClickListener());
            whiteCheckboxContainer.addView(whiteCheckbox);
        } else {
            LinearLayout whiteCheckboxContainer = findViewById(R.id.whiteListCheckboxHolder);
            whiteCheckboxContainer.removeAllViews();
            whiteCheckboxContainer.setPadding(0, 0, 0, 0);
        }

        // Skipped on 04, where challengeInfoLabel and resendButton are never bound and stay null.
        if (!type.equals("04")) {
            if (missionState.challengeInfoLabelText != null && !missionState.challengeInfoLabelText.isEmpty()) {
                challengeInfoLabel.setCCAText(missionState.challengeInfoLabelText);
            } else {
                challengeInfoLabel.setVisibility(View.GONE);
            }

            // hasFlowOneData reads the type and resend text set in onCreate, not this method's
            // argument.
            if (hasFlowOneData()) {
                resendButton.setCCAVisibility(View.VISIBLE);
                resendButton.setCCAText(missionState.resendInfoLabelText);
            }

            if (missionState.submitLabelText != null) {
                submitButton.setCCAText(missionState.submitLabelText);
            }
        }

        // On 04, the submit button shows the continue label instead, when the data gives one.
        if (missionState.oobContinueLabelText != null && type.equals("04")) {
            submitButton.setCCAText(missionState.oobContinueLabelText);
        }

        // A missing header is hidden with GONE, while a missing info text uses INVISIBLE and keeps
        // its space.
        if (missionState.challengeInfoHeaderText != null) {
            challengeInfoHeader.setCCAText(missionState.challengeInfoHeaderText);
        } else {
            challengeInfoHeader.setVisibility(View.GONE);
        }

        if (missionState.challengeInfoText != null) {
            challengeInfoTextView.setCCAText(missionState.challengeInfoText);
        } else {
            challengeInfoTextView.setVisibility(View.INVISIBLE);
        }

        // The warning icon shows only for Y, ignoring case; null or any other value removes it
        // with GONE.
        if (missionState.showWarning != null && missionState.showWarning.equalsIgnoreCase("Y")) {
            warningIndicator.setCCAImageResource(R.drawable.warning);
            warningIndicator.setVisibility(View.VISIBLE);
        } else {
            warningIndicator.setVisibility(View.GONE);
        }

        // Each help section shows its label with a plus icon, which the toggle listeners swap for
        // minus when the section is opened. A missing body text makes the body INVISIBLE, and a
        // missing or empty label makes the label INVISIBLE.
        if (missionState.whyInfoLabelText != null && !missionState.whyInfoLabelText.isEmpty()) {
            whyInfoLabel.setCCAText(missionState.whyInfoLabelText);
            whyInfoLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
            if (missionState.whyInfoText != null) {
                whyInfoDec.setCCAText(missionState.whyInfoText);
            } else {
                whyInfoDec.setVisibility(View.INVISIBLE);
            }
        } else {
            whyInfoLabel.setVisibility(View.INVISIBLE);
        }

        if (missionState.helpLabelText != null && !missionState.helpLabelText.isEmpty()) {
            helpLabel.setCCAText(missionState.helpLabelText);
            helpLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
            if (missionState.helpText != null) {
                helpDec.setCCAText(missionState.helpText);
            } else {
                helpDec.setVisibility(View.INVISIBLE);
            }
        } else {
            helpLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Styles the resend button from the RESEND button settings, or colors its text blue when there
     * are none; a null button is left alone. onCreate calls it only when hasFlowOneData holds.
     */
    private void updateResendLink(UiSettings uiCustomization) {
        CheckResult callHandler = RuntimeChecks.verifyProcess(hashCode());
        int beforeResult = callHandler.getExpected();
        int afterResult = callHandler.getActual();
        if (afterResult != beforeResult) {
            List<String> data_out = new ArrayList<>();
            data_out.add(callHandler.getDetails());
            CheckReport event = new CheckReport(afterResult, beforeResult, 16, data_out);
            long methodId = event.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(1519318760, methodId, event.payload, null);
        }

        if (resendButton != null) {
            if (uiCustomization.getButtonCustomization(ButtonType.RESEND) == null) {
                resendButton.setTextColor(getResources().getColor(R.color.blue));
            } else {
                UiStyler.styleButton(resendButton, uiCustomization.getButtonCustomization(ButtonType.RESEND), this);
            }
        }
    }

    /**
     * Rebuilds the 02 option group vertically, with one radio button per option whose view id is
     * its index; options A, B and C get ids 0, 1 and 2. SubmitClickListener indexes items with the
     * group's selectedIndex, where -1 means nothing is chosen.
     */
    private void addSingleSelectRadioButton(ArrayList<SelectInfo.Option> items) {
        mRadioGroup = findViewById(R.id.selectradiogroup);
        mRadioGroup.removeAllViews();
        mRadioGroup.setOrientation(LinearLayout.VERTICAL);
        this.items = items;

        for (int itemCount = 0; itemCount < this.items.size(); itemCount++) {
            CcaRadioButton radioButton = new CcaRadioButton(this);
            radioButton.setId(itemCount);
            radioButton.setCCAText(this.items.get(itemCount).text);
            UiStyler.styleRadioButton(radioButton, uiCustomization, this);
            mRadioGroup.addRadioButton(radioButton);
        }
    }

    /**
     * Joins the values of the checked boxes, in box order, with commas and no spaces. For example,
     * values x, y and z with boxes 0 and 2 checked give x,z, and no checked box gives an empty
     * string. Each box's CCA id indexes items, so the box list and items must come from the same
     * addMultiSelectCheckBox call; it needs mChecboxMultiList, which is built only for 03.
     */
    static String selectedItemsText(SecureWebViewFragment secureWebViewActivity) {
        StringBuilder stringBuilder = new StringBuilder();
        for (CcaCheckBox myCheckBox : secureWebViewActivity.mChecboxMultiList) {
            if (myCheckBox.checked == 1) {
                if (!stringBuilder.toString().isEmpty()) {
                    stringBuilder.append(",");
                    stringBuilder.append(secureWebViewActivity.items.get(myCheckBox.getCCAId()).value);
                } else {
                    stringBuilder = new StringBuilder(secureWebViewActivity.items.get(myCheckBox.getCCAId()).value);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Runs an APK probe with a string from decodeString, then tells whether the step-up data's
     * version is 2.2.0, ignoring case; a null version throws. Submit uses it to send empty
     * challenge data on 2.2.0 when nothing was entered, and onResume uses it to keep additional
     * info text off 2.2.0 screens.
     */
    final boolean isVersion220() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            String decoded = decodeString((short) 273, (byte) ENCODED[46], (byte) -ENCODED[132]);
            CheckResult callHandler = RuntimeChecks.verifyApk(context, hashCode(), decoded);
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                CheckReport event = new CheckReport(afterResult, beforeResult, 64);
                long methodId = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(-1347482735, methodId, event.payload, null);
            }
        }
        return missionState.version.equalsIgnoreCase("2.2.0");
    }

    /**
     * Builds a response that carries only the cancelled indicator, stores it in pendingResult and
     * sends it through setPendingResult, which also locks the inputs.
     */
    static void sendCancelResponse(SecureWebViewFragment secureWebViewActivity) {
        ResponseModels.Entry optionBean = new ResponseModels.Entry();
        optionBean.cancelIndicator = ChallengeConstants.cancelled;
        secureWebViewActivity.setPendingResult(secureWebViewActivity.pendingResult = new ChallengeMessages.Response(secureWebViewActivity.missionState, optionBean));
    }

    /**
     * Queues EnableUiRunnable on the UI thread to unlock the inputs and hide the progress bar.
     */
    static void enableUI(SecureWebViewFragment secureWebViewActivity) {
        secureWebViewActivity.runOnUiThread(new EnableUiRunnable(secureWebViewActivity));
    }

    /**
     * After an environment probe, asks for the inputs to be unlocked and then finishes the
     * activity.
     */
    @Override
    public final void onChallengeClosed() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            int registryId = hashCode();
            CheckResult callHandler = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), registryId);
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                CheckReport event = new CheckReport(afterResult, beforeResult, 256, data_out);
                long methodId = event.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(995394975, methodId, event.payload, null);
            }
        }
        runOnUiThread(new EnableUiRunnable(this));
        finish();
    }

    /**
     * Refills the screen from the new data and then unlocks the inputs, both in one runnable, so
     * they happen in that order on the UI thread. The argument is final so that the runnable can
     * capture it.
     */
    @Override
    public final void onChallengeUpdated(final ChallengeModels.StepUpData missionState) {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            int registryId = hashCode();
            CheckResult callHandler = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context), registryId);
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                CheckReport event = new CheckReport(afterResult, beforeResult, 256, data_out);
                long methodId = event.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(736559431, methodId, event.payload, null);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SecureWebViewFragment.this.populateWhiteCheckBox(missionState);
                enableUI(SecureWebViewFragment.this);
            }
        });
    }

    /**
     * Gives the help label a click toggle: a VISIBLE body becomes GONE with a plus icon, and any
     * other state becomes VISIBLE with a minus icon, the same scheme HelpToggleClickListener uses
     * for the why section. It is called last in onCreate, after helpLabel and helpDec are bound.
     */
    private void configureHelpToggle() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            String decoded = decodeString((short) 273, (byte) ENCODED[46], (byte) -ENCODED[132]);
            CheckResult callHandler = RuntimeChecks.verifyApk(context, hashCode(), decoded);
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                CheckReport event = new CheckReport(afterResult, beforeResult, 64);
                long methodId = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(-923464227, methodId, event.payload, null);
            }
        }
        helpLabel.setCCAOnClickListener(new ViewListeners.ClickListener() {
            @Override
            public final void onClick(View view) {
                if (helpDec.getVisibility() == View.VISIBLE) {
                    helpDec.setVisibility(View.GONE);
                    helpLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
                } else {
                    helpDec.setVisibility(View.VISIBLE);
                    helpLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
                }
            }
        });
        UiStyler.styleLabel(helpLabel, uiCustomization, this);
    }

    /**
     * Lets the base class handle the back press first, then sends a cancelled response built the
     * same way as in sendCancelResponse.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ResponseModels.Entry optionBean = new ResponseModels.Entry();
        optionBean.cancelIndicator = ChallengeConstants.cancelled;
        setPendingResult(pendingResult = new ChallengeMessages.Response(missionState, optionBean));
    }

    /**
     * Runs its probes before super.onCreate, then registers the finish receiver, blocks
     * screenshots and builds the screen from the intent extras. Order matters: views must be bound
     * before populateWhiteCheckBox, and uiCustomization must be read before it so that the option
     * boxes get styled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        // ThreatReporter is started with two strings from decodeString before any of the probes
        // below can report to it.
        if (context != null) {
            ThreatReporter callHandler = ThreatReporter.getInstance();
            String firstValue = decodeString((short) 179, (byte) ENCODED[84], (byte) ENCODED[84]);
            String secondValue = decodeString((short) ENCODED[84], (byte) -ENCODED[202], (byte) -ENCODED[140]);
            callHandler.start(context, firstValue, secondValue, -1103653418);
        }
        Context context_onc = getBaseContext();
        if (context_onc != null) {
            context_onc = context_onc.getApplicationContext();
        }
        if (context_onc != null) {
            CheckResult callHandler = RuntimeChecks.verifyContext(context_onc, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                CheckReport event = new CheckReport(afterResult, beforeResult, 128);
                long methodId = event.code >> 32 | 0xa00000000L;
                ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
            }
        }
        Context context1 = getBaseContext();
        if (context1 != null) {
            context1 = context1.getApplicationContext();
        }
        if (context1 != null) {
            String decoded = decodeString((short) 273, (byte) ENCODED[46], (byte) -ENCODED[132]);
            CheckResult callHandler = RuntimeChecks.verifyApk(context1, hashCode(), decoded);
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                CheckReport event = new CheckReport(afterResult, beforeResult, 64);
                long methodId = event.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
            }
        }
        Context context2 = getBaseContext();
        if (context2 != null) {
            context2 = context2.getApplicationContext();
        }
        if (context2 != null) {
            int registryId = hashCode();
            CheckResult callHandler = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context2), registryId);
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                CheckReport event = new CheckReport(afterResult, beforeResult, 256, data_out);
                long methodId = event.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
            }
        }
        // This stack probe passes 1, while the context overrides pass 0; on a mismatch it reports
        // six fields of the stack record under flag 1 and tag 0x1.
        StackCheckResult callHandler_set = RuntimeChecks.checkStack(hashCode(), 1);
        int beforeResult_set = callHandler_set.getExpected();
        int afterResult_set = callHandler_set.getActual();
        if (afterResult_set != beforeResult_set) {
            List<String> data_out = new ArrayList<>();
            data_out.add(callHandler_set.source());
            data_out.add(callHandler_set.caller());
            data_out.add(callHandler_set.callee());
            data_out.add(callHandler_set.signature());
            data_out.add(callHandler_set.location());
            data_out.add(callHandler_set.trace());
            CheckReport event = new CheckReport(afterResult_set, beforeResult_set, 1, data_out);
            long methodId = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
        }
        Context context4 = getBaseContext();
        if (context4 != null) {
            context4 = context4.getApplicationContext();
        }
        if (context4 != null) {
            CheckResult callHandler = RuntimeChecks.checkDevice(context4, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                CheckReport event = new CheckReport(afterResult, beforeResult, 512);
                long methodId = event.code >> 32 | 0x700000000L;
                ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
            }
        }
        Context context5 = getBaseContext();
        if (context5 != null) {
            context5 = context5.getApplicationContext();
        }
        if (context5 != null) {
            CheckResult callHandler = RuntimeChecks.checkContextState(context5, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                CheckReport event = new CheckReport(afterResult, beforeResult, 4);
                long methodId = event.code >> 32 | 0x500000000L;
                ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
            }
        }
        Context context6 = getBaseContext();
        if (context6 != null) {
            context6 = context6.getApplicationContext();
        }
        if (context6 != null) {
            CheckResult callHandler = RuntimeChecks.verifyContext(context6, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                data_out.add(context6.getPackageName());
                CheckReport event = new CheckReport(afterResult, beforeResult, 8, data_out);
                long methodId = event.code >> 32 | 0x400000000L;
                ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
            }
        }
        Context context7 = getBaseContext();
        if (context7 != null) {
            context7 = context7.getApplicationContext();
        }
        if (context7 != null) {
            CheckResult callHandler = RuntimeChecks.verifyContext(context7, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                data_out.add(context7.getPackageName());
                CheckReport event = new CheckReport(afterResult, beforeResult, 32, data_out);
                long methodId = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(637383887, methodId, event.payload, null);
            }
        }
        super.onCreate(savedInstanceState);

        // Paired with unregisterReceiver in onDestroy; a finish_activity broadcast cancels the
        // manager's tasks and closes this screen.
        registerReceiver(onReceiveMessage, new IntentFilter("finish_activity"));

        boolean enabled = ChallengeConstants.enabled;
        // 8192 is FLAG_SECURE, which keeps this window out of screenshots and off non-secure
        // displays.
        getWindow().setFlags(8192, 8192);

        Bundle extras = getIntent().getExtras();
        // Throws NullPointerException when the intent has no extras; a missing StepUpData extra
        // fails instead at the next line, where challengeType is read.
        Objects.requireNonNull(extras);
        missionState = (ChallengeModels.StepUpData) extras.getSerializable("StepUpData");
        type = missionState.challengeType;
        missionContext = getApplicationContext();

        // Each type has its own layout and ids: 02 and 03 use the ss_ submit id, and 01 and 04 use
        // the plain one. 04 binds no info label, code field or resend button. A type outside 01 to
        // 04 sets no layout.
        switch (type) {
            case "01":
                setContentView(R.layout.activity_otp_challenge_view);
                challengeInfoLabel = findViewById(R.id.challengeInfoLabelTextView);
                codeEditText = findViewById(R.id.codeEditTextField);
                submitButton = findViewById(R.id.submitAuthenticationButton);
                resendButton = findViewById(R.id.resendInfoButton);
                break;
            case "02":
                setContentView(R.layout.activity_single_select_challenge_view);
                challengeInfoLabel = findViewById(R.id.challengeInfoLabelTextView);
                resendButton = findViewById(R.id.resendInfoButton);
                submitButton = findViewById(R.id.ss_submitAuthenticationButton);
                break;
            case "03":
                setContentView(R.layout.activity_multi_select_challenge_view);
                challengeInfoLabel = findViewById(R.id.challengeInfoLabelTextView);
                resendButton = findViewById(R.id.resendInfoButton);
                submitButton = findViewById(R.id.ss_submitAuthenticationButton);
                break;
            case "04":
                setContentView(R.layout.activity_oob_challenge_view);
                submitButton = findViewById(R.id.submitAuthenticationButton);
                break;
        }

        challengeInfoTextView = findViewById(R.id.challengeInfoTextView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setup();
        toolbarButton = findViewById(R.id.toolbarButton);
        progressBar = findViewById(R.id.pbHeaderProgress);
        issuerImage = findViewById(R.id.issuerImageView);
        psImage = findViewById(R.id.psImageView);
        warningIndicator = findViewById(R.id.warningIndicator);
        challengeInfoHeader = findViewById(R.id.challengeInfoHeaderTextView);
        whyInfoLabel = findViewById(R.id.whyInfoLableTextview);
        whyInfoDec = findViewById(R.id.whyInfoDecTextview);
        helpLabel = findViewById(R.id.helpLableTextView);
        helpDec = findViewById(R.id.helpDecTextview);

        // The extras were checked as non-null above; the UiSettings value itself may be null when
        // none was passed.
        uiCustomization = (UiSettings) getIntent().getExtras().getSerializable("UiCustomization");

        populateWhiteCheckBox(missionState);

        UiSettings uiCustomization = this.uiCustomization;
        Context context8 = getBaseContext();
        if (context8 != null) {
            context8 = context8.getApplicationContext();
        }
        if (context8 != null) {
            int registryId_configuring = hashCode();
            CheckResult callHandler = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context8), registryId_configuring);
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                CheckReport event = new CheckReport(afterResult, beforeResult, 256, data_out);
                long methodId = event.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(70484151, methodId, event.payload, null);
            }
        }
        Context context9 = getBaseContext();
        if (context9 != null) {
            context9 = context9.getApplicationContext();
        }
        if (context9 != null) {
            CheckResult callHandler = RuntimeChecks.verifyContext(context9, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                List<String> data_out = new ArrayList<>();
                data_out.add(callHandler.getDetails());
                data_out.add(context9.getPackageName());
                CheckReport event = new CheckReport(afterResult, beforeResult, 32, data_out);
                long methodId = event.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(70484151, methodId, event.payload, null);
            }
        }
        // All styling in this block is skipped without UiSettings; the listeners below are still
        // set.
        if (uiCustomization != null) {
            if (!type.equals("04")) {
                UiStyler.styleLabel(challengeInfoLabel, uiCustomization, this);
                if (hasFlowOneData()) {
                    updateResendLink(uiCustomization);
                }
                if (type.equals("01")) {
                    UiStyler.styleTextBox(codeEditText, uiCustomization, this);
                }
            }

            UiStyler.styleToolbarButton(toolbarButton, uiCustomization, this);

            if (hasFlowOneData()) {
                updateResendLink(uiCustomization);
            }

            UiStyler.styleHeading(challengeInfoHeader, uiCustomization, this);
            UiStyler.styleLabel(challengeInfoTextView, uiCustomization, this);
            UiStyler.styleLabel(whyInfoLabel, uiCustomization, this);
            UiStyler.styleLabel(whyInfoDec, uiCustomization, this);
            UiStyler.styleLabel(helpLabel, uiCustomization, this);
            UiStyler.styleLabel(helpDec, uiCustomization, this);

            // With no VERIFY settings, the submit button falls back to white text on blue.
            if (uiCustomization.getButtonCustomization(ButtonType.VERIFY) == null) {
                submitButton.setBackgroundColor(getResources().getColor(R.color.blue));
                submitButton.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                UiStyler.styleButton(submitButton, uiCustomization.getButtonCustomization(ButtonType.VERIFY), this);
            }
            UiStyler.styleToolbar(toolbar, uiCustomization, this);

        }
        // Submit is always wired; resend is wired only when a 01 screen has resend text; the
        // toolbar button cancels.
        submitButton.setCCAOnClickListener(new SubmitClickListener(this));
        if (hasFlowOneData()) {
            resendButton.setCCAOnClickListener(new ResendClickListener(this));
        }
        toolbarButton.setCCAOnClickListener(new CancelClickListener(this));

        Context context13 = getBaseContext();
        if (context13 != null) {
            context13 = context13.getApplicationContext();
        }
        if (context13 != null) {
            CheckResult callHandler = RuntimeChecks.checkDevice(context13, hashCode());
            int beforeResult = callHandler.getExpected();
            int afterResult = callHandler.getActual();
            if (afterResult != beforeResult) {
                CheckReport event = new CheckReport(afterResult, beforeResult, 512);
                long methodId = event.code >> 32 | 0x700000000L;
                ThreatReporter.getInstance().report(-188786000, methodId, event.payload, null);
            }
        }
        CheckResult callHandler = RuntimeChecks.verifyProcess(hashCode());
        int beforeResult = callHandler.getExpected();
        int afterResult = callHandler.getActual();
        if (afterResult != beforeResult) {
            List<String> data_out = new ArrayList<>();
            data_out.add(callHandler.getDetails());
            CheckReport event = new CheckReport(afterResult, beforeResult, 16, data_out);
            long methodId = event.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(-188786000, methodId, event.payload, null);
        }
        // The why label gets its toggle and styling outside the UiSettings check, so this styling
        // call also runs when uiCustomization is null.
        whyInfoLabel.setCCAOnClickListener(new HelpToggleClickListener(this));
        UiStyler.styleLabel(whyInfoLabel, uiCustomization, this);

        configureHelpToggle();
    }

    /**
     * Resumes ThreatReporter. When a 04 screen comes back after a pause, it refreshes the screen:
     * it shows the additional info text unless the version is 2.2.0, hides the warning whenever
     * the data has any warning value, and clicks submit itself unless the version is 2.1.0.
     */
    @Override
    public void onResume() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            ThreatReporter.getInstance().resume(context);
        }
        CheckResult callHandler = RuntimeChecks.verifyProcess(hashCode());
        int beforeResult = callHandler.getExpected();
        int afterResult = callHandler.getActual();
        if (afterResult != beforeResult) {
            List<String> data_out = new ArrayList<>();
            data_out.add(callHandler.getDetails());
            CheckReport event = new CheckReport(afterResult, beforeResult, 16, data_out);
            long methodId = event.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(2142112338, methodId, event.payload, null);
        }
        if (paused && type.equals("04")) {
            Context context_onr_m = getBaseContext();
            if (context_onr_m != null) {
                context_onr_m = context_onr_m.getApplicationContext();
            }
            if (context_onr_m != null) {
                CheckResult callHandler_onr_m = RuntimeChecks.checkContextState(context_onr_m, hashCode());
                int beforeResult_onr_m = callHandler_onr_m.getExpected();
                int afterResult_onr_m = callHandler_onr_m.getActual();
                if (afterResult_onr_m != beforeResult_onr_m) {
                    CheckReport event_onr_m = new CheckReport(afterResult_onr_m, beforeResult_onr_m, 4);
                    long methodId_onr_m = event_onr_m.code >> 32 | 0x500000000L;
                    ThreatReporter.getInstance().report(1933866201, methodId_onr_m, event_onr_m.payload, null);
                }
            }
            if (missionState.additionalInfoText != null && !missionState.additionalInfoText.isEmpty() && !isVersion220()) {
                challengeInfoTextView.setCCAText(missionState.additionalInfoText);
            }
            if (missionState.showWarning != null) {
                warningIndicator.setVisibility(View.GONE); // Hides the warning indicator
            }
            if (!missionState.version.equalsIgnoreCase("2.1.0")) {
                // performClick runs SubmitClickListener, which for 04 sends oobContinue set to
                // true without waiting for the user.
                submitButton.performClick();
            }
        }
        super.onResume();
    }

    /**
     * The probes use the incoming context because the base context is attached only by
     * super.attachBaseContext at the end, so ContextWrapper.getBaseContext would still return null
     * here.
     */
    @Override
    public void attachBaseContext(Context context) {
        StackCheckResult callHandler = RuntimeChecks.checkStack(hashCode(), 0);
        int beforeResult = callHandler.getExpected();
        int afterResult = callHandler.getActual();
        if (afterResult != beforeResult) {
            List<String> data_out = new ArrayList<>();
            data_out.add(callHandler.source());
            data_out.add(callHandler.caller());
            data_out.add(callHandler.callee());
            data_out.add(callHandler.signature());
            data_out.add(callHandler.location());
            data_out.add(callHandler.trace());
            CheckReport event = new CheckReport(afterResult, beforeResult, 1, data_out);
            long methodId = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-600692107, methodId, event.payload, null);
        }
        Context context_abc = context;
        if (context_abc != null) {
            context_abc = context_abc.getApplicationContext();
        }
        if (context_abc != null) {
            CheckResult callHandler_abc = RuntimeChecks.checkAttachedContext(context_abc, hashCode(), 0, -600692107);
            int beforeResult_abc = callHandler_abc.getExpected();
            int afterResult_abc = callHandler_abc.getActual();
            if (afterResult_abc != beforeResult_abc) {
                CheckReport event = new CheckReport(afterResult_abc, beforeResult_abc, 2);
                long methodId_abc = event.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(-600692107, methodId_abc, event.payload, null);
            }
        }
        super.attachBaseContext(context);
    }

    /**
     * Each call first runs a stack probe and reports a mismatch, then returns the normal base
     * context; every getBaseContext call in this class therefore adds one probe.
     */
    @Override
    public Context getBaseContext() {
        StackCheckResult callHandler_gbc = RuntimeChecks.checkStack(hashCode(), 0);
        int beforeResult_gbc = callHandler_gbc.getExpected();
        int afterResult_gbc = callHandler_gbc.getActual();
        if (afterResult_gbc != beforeResult_gbc) {
            List<String> data_out_gbc = new ArrayList<>();
            data_out_gbc.add(callHandler_gbc.source());
            data_out_gbc.add(callHandler_gbc.caller());
            data_out_gbc.add(callHandler_gbc.callee());
            data_out_gbc.add(callHandler_gbc.signature());
            data_out_gbc.add(callHandler_gbc.location());
            data_out_gbc.add(callHandler_gbc.trace());
            CheckReport event_gbc = new CheckReport(afterResult_gbc, beforeResult_gbc, 1, data_out_gbc);
            long methodId_gbc = event_gbc.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-377435592, methodId_gbc, event_gbc.payload, null);
        }
        return super.getBaseContext();
    }

    /**
     * Same stack probe as getBaseContext before returning the normal application context; calls to
     * getApplicationContext on this activity, such as those in setPendingResult and populateHtml,
     * go through it.
     */
    @Override
    public Context getApplicationContext() {
        StackCheckResult callHandler = RuntimeChecks.checkStack(hashCode(), 0);
        int beforeResult = callHandler.getExpected();
        int afterResult = callHandler.getActual();
        if (afterResult != beforeResult) {
            List<String> data_out = new ArrayList<>();
            data_out.add(callHandler.source());
            data_out.add(callHandler.caller());
            data_out.add(callHandler.callee());
            data_out.add(callHandler.signature());
            data_out.add(callHandler.location());
            data_out.add(callHandler.trace());
            CheckReport event = new CheckReport(afterResult, beforeResult, 1, data_out);
            long methodId = event.code >> 32 | 0x100000000L;

            ThreatReporter.getInstance().report(-797612971, methodId, event.payload, null);
        }
        return super.getApplicationContext();
    }

    /**
     * Same stack probe before returning the normal resources, so the getResources calls in
     * populateHtml, updateResendLink and onCreate each run it.
     */
    @Override
    public Resources getResources() {
        StackCheckResult callHandler = RuntimeChecks.checkStack(hashCode(), 0);
        int beforeResult = callHandler.getExpected();
        int afterResult = callHandler.getActual();
        if (afterResult != beforeResult) {
            List<String> data_out = new ArrayList<>();
            data_out.add(callHandler.source());
            data_out.add(callHandler.caller());
            data_out.add(callHandler.callee());
            data_out.add(callHandler.signature());
            data_out.add(callHandler.location());
            data_out.add(callHandler.trace());
            CheckReport event = new CheckReport(afterResult, beforeResult, 1, data_out);
            long methodId = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1582945158, methodId, event.payload, null);
        }
        return super.getResources();
    }

    // Decodes a string from the encoded table
    private static String decodeString(short start, int size, int seed) {
        // The output length is 180 minus five times size, so size must be below 36 for the first
        // write to fit. The first byte is 101 minus seed, and each next byte is the previous one
        // minus the table entry minus 2, reading from 277 minus start onward. new String(bytes, 0)
        // gives each char the byte's unsigned value, 0 to 255.
        byte[] invokeSessionArray256 = ENCODED;
        byte[] decodeByteArray = new byte[180 - (size * 5)];
        int endIndex256 = 101 - seed;
        int startIndex256 = 277 - start;
        int index256 = 0;
        while (true) {
            decodeByteArray[index256] = (byte) endIndex256;
            if (index256 == (decodeByteArray.length - 1)) {
                return new String(decodeByteArray, 0);
            }
            index256++;
            endIndex256 = (endIndex256 - invokeSessionArray256[startIndex256]) - 2;
            startIndex256++;
        }
    }

    /**
     * Only builds the finish receiver; registration waits for onCreate.
     */
    public SecureWebViewFragment() {
        this.onReceiveMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On finish_activity, cancels ChallengeManager's primary and secondary tasks,
                // interrupting them if they are running, then closes this activity; a null task is
                // skipped.
                if (intent.getAction().equals("finish_activity")) {
                    ChallengeManager challengeManager = ChallengeManager.getInstance(getApplicationContext());
                    AsyncTask finalAsyncTask = challengeManager.primaryTask;
                    if (finalAsyncTask != null) {
                        finalAsyncTask.cancel(true);
                    }
                    AsyncTask asyncTask = challengeManager.secondaryTask;
                    if (asyncTask != null) {
                        asyncTask.cancel(true);
                    }
                    finish();
                }
            }

        };
    }

    /**
     * The static bridges below give the package's listener and runnable classes access to private
     * state; dispatchResult sends through setPendingResult.
     */
    static void dispatchResult(SecureWebViewFragment secureWebViewActivity, ChallengeMessages.Response transactionData) {
        secureWebViewActivity.setPendingResult(transactionData);
    }

    static Context getMissionContext(SecureWebViewFragment secureWebViewActivity) {
        return secureWebViewActivity.missionContext;
    }

    static ArrayList getItems(SecureWebViewFragment secureWebViewActivity) {
        return secureWebViewActivity.items;
    }

    static String getSelectedValue(SecureWebViewFragment secureWebViewActivity) {
        return secureWebViewActivity.selectedValue;
    }

    static ChallengeModels.StepUpData getMissionState(SecureWebViewFragment secureWebViewActivity) {
        return secureWebViewActivity.missionState;
    }

    static CcaButton getResendButton(SecureWebViewFragment secureWebViewActivity) {
        return secureWebViewActivity.resendButton;
    }

    static CcaButton getSubmitButton(SecureWebViewFragment secureWebViewActivity) {
        return secureWebViewActivity.submitButton;
    }

    /**
     * Lets the UI runnables apply the same resend gate as the rest of the screen.
     */
    static boolean canResend(SecureWebViewFragment secureWebViewActivity) {
        return secureWebViewActivity.hasFlowOneData();
    }

    /**
     * True only on a 01 screen whose step-up data has non-empty resend text; type 02, null text or
     * an empty string all give false. It gates the resend button's visibility, styling, listener
     * and enabling.
     */
    private boolean hasFlowOneData() {
        return type.equals("01") && missionState.resendInfoLabelText != null && !missionState.resendInfoLabelText.equals("");
    }

    /**
     * Unregisters the receiver registered in onCreate before the base teardown.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(onReceiveMessage);
        super.onDestroy();
    }

    /**
     * Pauses ThreatReporter and marks the pause that onResume checks for on a 04 screen.
     */
    @Override
    public void onPause() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            ThreatReporter.getInstance().pause(context);
        }
        paused = true;
        super.onPause();
    }
}
