/*
 * Models a card form's visibility and requirement flags as immutable states, and validates and
 * submits a payment card entered in a CardFragment. CardFormState instances are built either
 * verbatim or through a bit-mask constructor that swaps chosen arguments for defaults.
 * SaveClickListener reads the fragment's fields and checks the expiry date against the fragment's
 * minDate, then the required fields. It then fills or updates the fragment's draftCard, rejects
 * unknown vendors and blocked BINs, and finally sends a create or an update request. The
 * fragment's calendar, draftCard, editing flag, minDate and blockedBinRegex are the state this
 * flow reads and writes, and the loader is shown at the start and hidden on each early exit.
 */
package o;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;
import it.albelor.helpers.utils.DateUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Immutable: every field is final and set once in the private constructor, so a changed form state
 * means a new instance.
 */
public final class CardFormState {
    /**
     * Built with mask 988 around the all-defaults state, so number and owner are hidden, cvv,
     * expiry and save are off, required is true, and parent, numberRule and expiryRule all point
     * to that all-defaults state.
     */
    public static final CardFormState EMPTY;
    public final boolean required;
    public final CardFormState expiryRule;
    public final boolean hidden;
    public final boolean cvvVisible;
    public final boolean saveVisible;
    public final CardFormState numberRule;
    public final boolean numberVisible;
    /**
     * Enclosing state; numberRule and expiryRule fall back to it when their default bits are set.
     */
    public final CardFormState parent;
    public final boolean ownerVisible;
    public final boolean expiryVisible;

    static {
        // Mask 1023 sets all ten bits, so every argument is replaced: number and owner visible,
        // required true, the rest false and all references null.
        CardFormState local = new CardFormState(false, false, false, false, false, null, false, null, null, false, 1023);
        // Mask 511 leaves only the hidden bit clear, so this state matches the all-defaults one
        // except that hidden is true.
        CardFormState parent = new CardFormState(false, false, false, false, false, null, false, null, null, true, 511);
        new CardFormState(false, true, false, false, false, null, false, null, null, false, 1021);
        EMPTY = new CardFormState(false, false, false, false, false, local, false, null, null, false, 988);
        new CardFormState(false, false, false, false, false, parent, false, null, null, true, 476);
        new CardFormState(false, true, false, false, false, local, false, null, null, false, 988);
        new CardFormState(false, false, false, true, false, local, false, null, null, false, 983);
        new CardFormState(false, false, false, true, false, local, false, null, null, false, 919);
        new CardFormState(false, false, true, false, false, local, false, null, null, false, 984);
    }

    /**
     * Stores every argument as given, with no defaults; callers that want defaults go through the
     * masked constructor.
     */
    private CardFormState(boolean numberVisible, boolean ownerVisible, boolean cvvVisible, boolean expiryVisible, boolean saveVisible, CardFormState parent, boolean required, CardFormState numberRule, CardFormState expiryRule, boolean hidden) {
        this.numberVisible = numberVisible;
        this.ownerVisible = ownerVisible;
        this.cvvVisible = cvvVisible;
        this.expiryVisible = expiryVisible;
        this.saveVisible = saveVisible;
        this.parent = parent;
        this.required = required;
        this.numberRule = numberRule;
        this.expiryRule = expiryRule;
        this.hidden = hidden;
    }

    /**
     * Each set bit of defaultsMask replaces the matching parameter with its default value;
     * numberRule and expiryRule default to the (possibly defaulted) parent.
     */
    public CardFormState(boolean numberVisible, boolean ownerVisible, boolean cvvVisible, boolean expiryVisible, boolean saveVisible, CardFormState parent, boolean required, CardFormState numberRule, CardFormState expiryRule, boolean hidden, int defaultsMask) {
        // Worked example with mask 988 (bits 4, 8, 0x10, 0x40, 0x80, 0x100, 0x200): number and
        // owner keep the passed false, cvv, expiry and save become false, parent is kept, required
        // becomes true, and both rules become that same parent. If bit 0x20 is also set, the rules
        // become null, because they copy the defaulted parent rather than the argument.
        this((defaultsMask & 1) != 0 ? true : numberVisible,
                (defaultsMask & 2) != 0 ? true : ownerVisible,
                (defaultsMask & 4) != 0 ? false : cvvVisible,
                (defaultsMask & 8) != 0 ? false : expiryVisible,
                (defaultsMask & 0x10) != 0 ? false : saveVisible,
                (defaultsMask & 0x20) != 0 ? null : parent,
                (defaultsMask & 0x40) == 0 ? required : true,
                (defaultsMask & 0x80) != 0 ? ((defaultsMask & 0x20) != 0 ? null : parent) : numberRule,
                (defaultsMask & 0x100) != 0 ? ((defaultsMask & 0x20) != 0 ? null : parent) : expiryRule,
                (defaultsMask & 0x200) == 0 ? hidden : false);
    }

    /**
     * Same values as the all-defaults state: number and owner visible, required true, everything
     * else false or null.
     */
    public CardFormState() {
        this(false, false, false, false, false, null, false, null, null, false, 1023);
    }

    /**
     * Click handler for the save button; it holds one CardFragment and drives the whole save flow
     * against that fragment's fields and state.
     */
    public static final class SaveClickListener implements View.OnClickListener {
        private CardFragment fragment;

        private SaveClickListener() { }

        public SaveClickListener(CardFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Nothing happens while CustomerAccount reports busy, so a second tap during a running
         * save is ignored.
         */
        @Override
        public final void onClick(View view) {
            CardFragment $fragment = fragment;
            App.getInstance().getValue();

            if (!CustomerAccount.isBusy()) {
                $fragment.onSaveStarted();
                // The loader is posted to the UI thread of the activity LoaderController tracks;
                // without one, only an error is logged and the flow continues.
                Activity loaderActivity = LoaderController.getCurrentActivity();
                if (loaderActivity != null) {
                    loaderActivity.runOnUiThread(new ShowLoader(loaderActivity));
                } else {
                    it.albelor.helpers.utils.Logger.error("Initialize loader calling initLoader() function in app's activity creation");
                }
                String cardNumber = $fragment.numberField.getText().toString();
                // Both spinner values are parsed as integers, so a non-numeric item would throw
                // NumberFormatException here.
                int expireMonth = Integer.parseInt($fragment.monthSpinner.getSelectedItem().toString());
                String expireYear = $fragment.yearSpinner.getSelectedItem().toString();
                int numYear = Integer.parseInt(expireYear);
                String owner = $fragment.ownerField.getText().toString();
                String cvv = $fragment.cvvField.getText().toString();
                // Clearing first leaves only month and year set, so the day falls on the 1st at
                // midnight instead of keeping the current time.
                $fragment.calendar.clear();
                // Calendar.MONTH is zero-based and receives the 1-based spinner value as is, so the
                // date is the first day after the chosen month and the card counts as valid through
                // the whole month. The result is only compared against minDate.
                $fragment.calendar.set(Calendar.MONTH, expireMonth);
                $fragment.calendar.set(Calendar.YEAR, numYear);
                Date expiryDate = $fragment.calendar.getTime();
                $fragment.calendar.clear();
                // A fresh calendar at the current moment replaces the used one; the editing branch
                // later sets month and year on it, keeping today's day and time.
                $fragment.calendar = Calendar.getInstance();
                // Example: month 3 and year 2027 give 1 April 2027 00:00, and the date is valid
                // only if that instant is not before minDate.
                boolean validDate = expiryDate.getTime() >= $fragment.minDate.getTime();
                boolean validData;
                // A date failure shows its own dialog and skips all field checks, so field errors
                // appear only once the date passes.
                if (!validDate) {
                    if ($fragment.getActivity() != null) {
                        BaseActivity activity = $fragment.getActivity();
                        $fragment.getActivity();
                        $fragment.getActivity();
                        IconType iconType = IconType.RED_X;
                        DialogHelper.show(activity, new ErrorDialogConfig("Attenzione", "Riprova, la data inserita non \u00e8 corretta", iconType, 0, 5));
                    }
                    validData = false;
                } else {
                    boolean fieldsValid;
                    if ($fragment.getView() != null) {
                        TextInputLayout numberLayout = (EditTextHolder) $fragment.getView().findViewById(com.ixmetor.albelor.R.id.card_number_secure);
                        EditText numberField = $fragment.numberField;
                        boolean numberLengthValid;
                        // Counts characters of the raw text, so a 14-character number is flagged
                        // and one of 15 or more passes; a null field skips the check and counts as
                        // valid.
                        if (numberField != null && numberField.getText().toString().length() < 15) {
                            numberLayout.setError($fragment.getString(com.ixmetor.albelor.R.string.one_field_needed));
                            numberLengthValid = false;
                        } else {
                            $fragment.getString(com.ixmetor.albelor.R.string.one_field_needed);
                            numberLayout.setError(null);
                            numberLengthValid = true;
                        }
                        boolean numberEmpty = $fragment.numberField.getText().toString().isEmpty();
                        // Once the length passes, the number's error is set or cleared again by
                        // emptiness alone.
                        if (numberLengthValid) {
                            String numberError = $fragment.getString(com.ixmetor.albelor.R.string.one_field_needed);
                            if (!numberEmpty) {
                                numberLayout.setError(null);
                            } else {
                                numberLayout.setError(numberError);
                            }
                        }

                        EditTextHolder ownerLayout = (EditTextHolder) $fragment.getView().findViewById(com.ixmetor.albelor.R.id.card_owner_secure);
                        boolean ownerEmpty = CardFragment.isFieldEmpty(ownerLayout);
                        String defaultError = $fragment.getString(com.ixmetor.albelor.R.string.one_field_needed);
                        if (!ownerEmpty) {
                            ownerLayout.setError(null);
                        } else {
                            ownerLayout.setError(defaultError);
                        }

                        EditTextHolder typeLayout = (EditTextHolder) $fragment.getView().findViewById(com.ixmetor.albelor.R.id.card_type_secure);
                        boolean typeFilled = !CardFragment.isFieldEmpty(typeLayout);
                        String typeError = $fragment.getString(com.ixmetor.albelor.R.string.one_field_needed);
                        if (typeFilled) {
                            typeLayout.setError(null);
                        } else {
                            typeLayout.setError(typeError);
                        }

                        EditTextHolder cvvLayout = (EditTextHolder) $fragment.getView().findViewById(it.albelor.base.R.id.add_credit_card_secure_code_layout);
                        boolean cvvEmpty = CardFragment.isFieldEmpty(cvvLayout);
                        String cvvError = $fragment.getString(com.ixmetor.albelor.R.string.one_field_needed);
                        if (!cvvEmpty) {
                            cvvLayout.setError(null);
                        } else {
                            cvvLayout.setError(cvvError);
                        }
                        // The overall verdict combines number emptiness, number length, owner and
                        // cvv; each layout has already shown or cleared its own error above.
                        fieldsValid = !numberEmpty && numberLengthValid && !ownerEmpty && !cvvEmpty;
                    } else {
                        // Without a view, no field can be checked, so validation fails and the
                        // generic dialog below is shown.
                        fieldsValid = false;
                    }
                    if (fieldsValid) {
                        validData = true;
                    } else {
                        if ($fragment.getActivity() != null) {
                            BaseActivity activity = $fragment.getActivity();
                            $fragment.getActivity();
                            $fragment.getActivity();
                            IconType iconType2 = IconType.RED_X;
                            DialogHelper.show(activity, new ErrorDialogConfig("Attenzione", "Verifica i dati inseriti", iconType2, 0, 5));
                        }
                        validData = false;
                    }
                }

                boolean shouldSave;
                Vendor cardType;
                // Saving needs both passed validation and a chosen card type; the vendor is looked
                // up again by that type's id, and the lookup result may be null, which is handled
                // further down.
                if (validData && (cardType = $fragment.cardType) != null) {
                    String vendorId = cardType.id;
                    Vendor vendor = Services.instance().vendors.findById(vendorId);
                    // A new card replaces draftCard entirely, while editing keeps the existing
                    // draftCard and overwrites its fields in place.
                    if (!$fragment.editing) {
                        $fragment.draftCard = new Card(cardNumber, expireMonth, numYear, vendor, owner);
                        shouldSave = true;
                    } else {
                        // Here MONTH is set zero-based, so month 3 becomes March of the chosen
                        // year, with the day and time taken from the current moment.
                        $fragment.calendar.set(Calendar.MONTH, expireMonth - 1);
                        Calendar calendar = $fragment.calendar;
                        shouldSave = true;
                        calendar.set(Calendar.YEAR, numYear);
                        Card card = $fragment.draftCard;
                        Date expire = $fragment.calendar.getTime();
                        card.expireDate = expire;
                        $fragment.draftCard.number = cardNumber;
                        $fragment.draftCard.expireDateMonth = expireMonth;
                        $fragment.draftCard.expireDateYear = numYear;
                        $fragment.draftCard.vendor = vendor;
                        $fragment.draftCard.owner = owner;
                    }
                    // Cvv and the current customer's id are set on both the new and the edited
                    // card.
                    $fragment.draftCard.cvv = cvv;
                    $fragment.draftCard.userId = ((App) App.getInstance().getValue()).customer.id;
                } else {
                    shouldSave = false;
                }

                // Any failure so far hides the loader and ends the flow; the dialogs explaining it
                // were already shown.
                if (!shouldSave) {
                    Activity activity = LoaderController.getCurrentActivity();
                    if (activity != null) {
                        activity.runOnUiThread(HideLoader.INSTANCE);
                    }
                    return;
                }
                // A null vendor means the lookup found no match for the chosen type's id, so the
                // card is refused with a dialog.
                if ($fragment.draftCard.vendor == null) {
                    BaseActivity activity = $fragment.getActivity();
                    String title = $fragment.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title);
                    String error = $fragment.getString(it.albelor.base.R.string.credit_card_not_acceptable);
                    IconType iconType = IconType.RED_X;
                    DialogHelper.show(activity, new ErrorDialogConfig(title, error, iconType, 0, 5));
                    Activity loader = LoaderController.getCurrentActivity();
                    if (loader != null) {
                        loader.runOnUiThread(HideLoader.INSTANCE);
                    }
                    return;
                }
                // Cards whose number matches the blocked BIN pattern are rejected
                if (!TextUtils.isEmpty($fragment.blockedBinRegex)) {
                    // find() searches anywhere in the text, so an unanchored pattern matches any
                    // substring of the number; the loader is hidden before the result is known and
                    // shown again if saving goes on.
                    Matcher m = Pattern.compile($fragment.blockedBinRegex).matcher($fragment.numberField.getText().toString());
                    Activity activity = LoaderController.getCurrentActivity();
                    if (activity != null) {
                        activity.runOnUiThread(HideLoader.INSTANCE);
                    }
                    if (m.find()) {
                        BaseActivity baseActivity = $fragment.getActivity();
                        String error = $fragment.getString(it.albelor.base.R.string.add_credid_card_blocked_bin_alert);
                        IconType iconType = IconType.ALERT;
                        DialogHelper.show(baseActivity, new ErrorDialogConfig("", error, iconType, 0, 5));
                        return;
                    }
                }
                Card draftCard = $fragment.draftCard;
                // Only a card with a number is sent; the save event is tracked before choosing
                // between update and create.
                if (draftCard != null && draftCard.number != null) {
                    ((Analytics) Analytics.instance().getValue()).track(Analytics.Events.PAYMENT_CARD_SAVE);
                    // Editing sends an update for the existing payment instrument and returns; the
                    // create path below runs only for new cards.
                    if ($fragment.editing) {
                        Activity activity = LoaderController.getCurrentActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new ShowLoader(activity));
                        } else {
                            it.albelor.helpers.utils.Logger.error("Initialize loader calling initLoader() function in app's activity creation");
                        }
                        RequestKeys instance = new RequestKeys();
                        Card creditCard = $fragment.draftCard;
                        CardUpdateCallback callback = new CardUpdateCallback($fragment);
                        CustomerAccount customer = ((App) App.getInstance().getValue()).customer;
                        // With no customer in App, no request is built and the method simply
                        // returns.
                        if (customer != null) {
                            JsonObject body = new JsonObject();
                            body.addProperty(instance.userIdKey, Long.valueOf(customer.id));
                            body.addProperty("payInstrId", creditCard.paymInstrId);
                            // Built by plain concatenation without padding, so year 2027 and month
                            // 3 give "2027/3".
                            body.addProperty("expiryDate", String.valueOf(creditCard.expireDateYear) + "/" + creditCard.expireDateMonth);
                            body.addProperty("cardHolder", creditCard.owner);
                            body.addProperty("favourite", Boolean.FALSE);
                            AuthType authType = AuthType.BEARER_PCI_TOKEN;
                            Class<Card> cardClass = Card.class;
                            JsonDeserializer deserializer = new CardDeserializer();
                            ResponseListener onSuccess = new RequestKeys.UpdateSuccess(callback);
                            ResponseListener onFailure = new RequestKeys.UpdateFailure(callback);
                            // Both callbacks wrap the same CardUpdateCallback, which receives the
                            // result deserialized into a Card by CardDeserializer.
                            Requests.update(instance, authType,
                                    "/vertical/acme/wrapper/sec/cards/1.0.0", body,
                                    new RequestConfig(cardClass, deserializer, onSuccess, onFailure), null);
                        }
                        return;
                    }
                    Activity activity = LoaderController.getCurrentActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ShowLoader(activity));
                    } else {
                        it.albelor.helpers.utils.Logger.error("Initialize loader calling initLoader() function in app's activity creation");
                    }
                    RequestKeys instance = new RequestKeys();
                    Card creditCard = $fragment.draftCard;
                    CardSaveCallback callback = new CardSaveCallback($fragment);
                    CustomerAccount customer = ((App) App.getInstance().getValue()).customer;
                    if (customer != null) {
                        JsonObject body = new JsonObject();
                        body.addProperty(instance.userIdKey, Long.valueOf(customer.id));
                        // The create body carries the full number and cvv, unlike the update body,
                        // which identifies the card by payInstrId.
                        body.addProperty("identifier", creditCard.number);
                        body.addProperty("cvv", creditCard.cvv);
                        Vendor vendor = creditCard.vendor;
                        body.addProperty("vendor", vendor != null ? vendor.id : null);
                        // Unlike the update path, expiry comes from the card's expireDate
                        // formatted with a "yyyy/MM" pattern rather than from the month and year
                        // fields.
                        String expiry = DateUtils.formatDate(creditCard.expireDate, "yyyy/MM");
                        body.addProperty("expiryDate", expiry);
                        body.addProperty("favourite", Boolean.FALSE);
                        body.addProperty("cardHolder", creditCard.owner);
                        Charset charset = StandardCharsets.UTF_8;
                        byte[] bytes = "after3DSecure=true".getBytes(charset);
                        // Flag 0 is Base64.DEFAULT, which appends a line terminator to the encoded
                        // text.
                        body.addProperty("redirectUrl", Base64.encodeToString(bytes, 0));
                        AuthType authType = AuthType.BEARER_PCI_TOKEN;
                        Class<Card> cardClass = Card.class;
                        JsonDeserializer deserializer = new CardDeserializer();
                        ResponseListener onSuccess = new RequestKeys.CreateSuccess(callback);
                        ResponseListener onFailure = new RequestKeys.CreateFailure(callback);
                        // Success and failure are both routed to the CardSaveCallback wrapped by
                        // RequestKeys, with the response deserialized into a Card.
                        Requests.create(instance, authType,
                                "/vertical/acme/wrapper/sec/cards/1.0.0", body,
                                new RequestConfig(cardClass, deserializer, onSuccess, onFailure), null, null, 48, null);
                    }
                    return;
                }
                // Reached when draftCard or its number is null; the loader is hidden and nothing
                // is sent.
                Activity activity = LoaderController.getCurrentActivity();
                if (activity != null) {
                    activity.runOnUiThread(HideLoader.INSTANCE);
                }
            }
        }
    }
}
