/*
 * Builds and shows Material bottom sheets for an Android app: info and error notices, two-button
 * choices, registration and login prompts, favourite-recharge forms, confirmations and a dark
 * popup that can close itself on a timer. Most methods inflate a layout, make its root
 * transparent, set it as the sheet content, wire button listeners and then call show(). Several
 * methods build their sheet through buildToolbarSheet or buildToolbarSheetWith, which put the
 * given content view inside a shared toolbar layout and return null when there is no activity.
 * Methods wrapped in runOnUiThread may be called from any thread; the rest build the sheet on the
 * calling thread and so need the UI thread.
 */
package app

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.R
import java.util.Timer
import o.AmountInputClickListener
import o.AnalyticsManager
import o.BasePopupRunnable
import o.BottomSheetRunnable
import o.ContextualLoginClickListener
import o.DismissClickListener
import o.EditTextHolder
import o.ErrorDialogConfig
import o.ErrorSheetContent
import o.ErrorSheetRunnable
import o.FieldLayout
import o.IconSheetContent
import o.IconType
import o.LeftIconSetup
import o.RightIconSetup
import o.SessionStore
import o.SheetCloseClickListener
import o.TextFormatter
import o.TimedDismissTask
import o.TimerCancelClickListener
import o.TrackingEvent
import o.ValidatedInputClickListener

object BottomSheetHelper {
    /**
     * Upper bound on the characters accepted by the contact field in showAddPreferiteSheet; it is
     * only read there, through an InputFilter.LengthFilter.
     */
    private var contactMaxLength = 30

    fun showDarkPopup(activity: Activity?, darkPopup: ErrorDialogConfig) {
        // Does nothing for a null activity or one that is finishing, so no dialog is attached to a
        // window that is going away.
        if (activity == null || activity.isFinishing) return
        // buildDarkPopup returns null only when the activity is null, which the guard above
        // already excludes.
        buildDarkPopup(activity, darkPopup)?.show()
    }

    fun showConfirmCardSheet(activity: Activity, onContinue: (BottomSheetDialog) -> Unit) {
        val sheet = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.bottom_fragment_confirm_card, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        sheet.setContentView(view)

        view.findViewById<ImageView>(R.id.bottom_close).setOnClickListener { sheet.dismiss() }
        view.findViewById<Button>(R.id.check_code_continue).setOnClickListener {
            // The sheet is dismissed before onContinue runs, so the callback receives a sheet that
            // is already closed.
            sheet.dismiss()
            onContinue(sheet)
        }
        sheet.show()
    }

    fun showInfoSheet(
        activity: Activity,
        title: String,
        message: String,
        onDismiss: DialogInterface.OnDismissListener? = null,
        canceledOnTouchOutside: Boolean = true,
        showClose: Boolean = true,
    ) {
        // runOnUiThread runs the block at once when called on the main thread and posts it
        // otherwise, so callers on any thread may use this method.
        activity.runOnUiThread {
            val dialog = BottomSheetDialog(activity)
            val view = activity.layoutInflater.inflate(R.layout.bottom_popup_layout, null)
            view.setBackgroundColor(Color.TRANSPARENT)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // The listener runs on every dismissal: the close icon, the primary button, back, or a
            // tap outside when canceledOnTouchOutside is true.
            if (onDismiss != null) {
                dialog.setOnDismissListener(onDismiss)
            }
            view.findViewById<TextView>(R.id.bottom_base_title).text = title
            view.findViewById<TextView>(R.id.message).text = message
            if (showClose) {
                view.findViewById<ImageView>(R.id.bottom_base_close).setOnClickListener { dialog.dismiss() }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the title layout does not
                // shift when the close icon is hidden.
                view.findViewById<ImageView>(R.id.bottom_base_close).visibility = View.INVISIBLE
            }
            // Whatever the message, the primary button is labelled with the retry string and only
            // dismisses the sheet; any follow-up action belongs in onDismiss.
            view.findViewById<Button>(R.id.primary_button).text = activity.getString(R.string.retry)
            view.findViewById<Button>(R.id.primary_button).setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    fun showDimenSheet(
        activity: Activity,
        title: String,
        message: String,
        buttonText: String,
        onPrimaryButtonClicked: () -> Unit,
    ) {
        // The runnable builds and shows the sheet, posted to the UI thread as in showInfoSheet.
        activity.runOnUiThread(BottomSheetRunnable(activity, title, message, buttonText, onPrimaryButtonClicked))
    }

    fun showNoticeSheet(
        activity: Activity,
        title: String,
        message: String,
        buttonText: String = "",
        showLink: Boolean = false,
        closeOnLinkClick: Boolean = true,
        listener: View.OnClickListener? = null,
    ) {
        // The arguments are passed to BasePopupRunnable in an order that differs from this
        // method's parameter list.
        activity.runOnUiThread(BasePopupRunnable(activity, title, message, showLink, buttonText, closeOnLinkClick, listener))
    }

    fun showErrorSheet(
        activity: Activity,
        config: ErrorSheetContent,
        secondaryListener: (BottomSheetDialog) -> Unit,
        listener: DialogInterface.OnDismissListener? = null,
    ) {
        // The optional dismiss listener and the secondary action are handed to ErrorSheetRunnable,
        // which runs on the UI thread.
        activity.runOnUiThread(ErrorSheetRunnable(activity, listener, config, secondaryListener))
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun showTwoButtonSheet(
        activity: Activity,
        config: ErrorSheetContent,
        primaryClick: (BottomSheetDialog) -> Unit,
        secondaryClick: (BottomSheetDialog) -> Unit,
    ) {
        // Unlike showInfoSheet, nothing here is posted to the UI thread, so this must be called
        // from the main thread.
        val dialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.bottom_choice_popup_layout, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        dialog.setContentView(view)
        val title: TextView = view.findViewById(R.id.bottom_base_title)
        title.text = config.title
        val message: TextView = view.findViewById(R.id.message)
        message.text = config.description
        val primaryButton: Button = view.findViewById(R.id.primary_button)
        primaryButton.text = config.primaryButtonText
        // Each button gets its callback together with the dialog, so closing the sheet is left to
        // those listeners.
        view.findViewById<Button>(R.id.primary_button).setOnClickListener(DialogPrimaryClickListener(primaryClick, dialog))
        val secondaryButton: Button = view.findViewById(R.id.secondary_button)
        secondaryButton.text = config.secondaryButtonText
        view.findViewById<Button>(R.id.secondary_button).setOnClickListener(DialogSecondaryClickListener(secondaryClick, dialog))
        view.findViewById<ImageView>(R.id.bottom_base_close).setOnClickListener(SheetCloseClickListener(dialog))
        dialog.show()
    }

    fun showCloseRegistrationSheet(
        activity: Activity,
        onClose: (View) -> Unit,
        onContinue: (View) -> Unit,
    ) {
        val sheet = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.close_registration_flow_layout, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        sheet.setContentView(view)
        // With cancelable false, back and taps outside do not close the sheet; only its three
        // buttons do.
        sheet.setCancelable(false)

        // Each button logs its analytics event first, then dismisses, then calls the callback with
        // the clicked view.
        view.findViewById<Button>(R.id.primary_button).setOnClickListener { v ->
            AnalyticsManager.instance.analytics.track(AnalyticsEvent.REGISTRATION_EXIT_POPUP_CLICK_EXIT, Bundle())
            sheet.dismiss()
            onClose(v)
        }
        view.findViewById<Button>(R.id.secondary_button).setOnClickListener { v ->
            AnalyticsManager.instance.analytics.track(AnalyticsEvent.REGISTRATION_EXIT_POPUP_CLICK_REMAIN, Bundle())
            sheet.dismiss()
            onContinue(v)
        }
        // The close icon logs its event and dismisses but calls neither onClose nor onContinue.
        view.findViewById<ImageView>(R.id.close_registration_close_icon).setOnClickListener {
            AnalyticsManager.instance.analytics.track(AnalyticsEvent.REGISTRATION_EXIT_POPUP_CLICK_X, Bundle())
            sheet.dismiss()
        }
        sheet.show()
    }

    /**
     * Shows a BottomSheetDialog indicating that the registration is completed and asking for the fiscal code
     * @param activity The activity to use to display the dialog
     * @param cfCardResponse Invoked with the sheet view once a valid fiscal code has been entered
     */
    fun showRegistrationComplete(activity: Activity, cfCardResponse: (View) -> Unit) {
        // Delegates with no close action, so closing the sheet only clears the pending value and
        // dismisses.
        showRegistrationComplete(activity, cfCardResponse, null)
    }

    /**
     * Shows a BottomSheetDialog indicating that the registration is completed and asking for the fiscal code
     * @param activity The activity to use to display the dialog
     * @param closeAction Invoked with the sheet view when the sheet is closed without entering the fiscal code
     * @param cfCardResponse Invoked with the sheet view once a valid fiscal code has been entered
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun showRegistrationComplete(activity: Activity, cfCardResponse: (View) -> Unit, closeAction: ((View) -> Unit)?) {
        val sheet = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.bottom_fragment_registration_complete, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        sheet.setContentView(view)
        // Not cancelable, so the user leaves only by a valid fiscal code or the close icon.
        sheet.setCancelable(false)
        view.findViewById<Button>(R.id.registration_complete_bottom_btn).setOnClickListener {
            // The holder is looked up at click time and cast; a null inner editText makes the
            // click do nothing.
            val cfField = view.findViewById<View>(R.id.registration_zeropage_til_fiscalcode) as EditTextHolder
            cfField.editText?.let {
                // A null text ends the click handler silently, leaving the sheet open.
                val text = it.text ?: return@setOnClickListener
                // An empty field shows a dark popup and leaves the sheet open so the user can
                // correct it.
                if (text.isEmpty()) {
                    showDarkPopup(activity, ErrorDialogConfig(
                        activity.getString(R.string.bottom_info_dark_alert_title),
                        activity.getString(R.string.obligatory_field),
                        IconType.NONE,
                        0,
                        5
                    ))
                    return@setOnClickListener
                }
                // Non-empty text must also pass validateFiscalCode with the "FISCALCODE" type,
                // else a dark popup with the invalid-code message appears.
                if (!EditTextHolder.validateFiscalCode(text.toString(), "FISCALCODE")) {
                    showDarkPopup(activity, ErrorDialogConfig(
                        activity.getString(R.string.bottom_info_dark_alert_title),
                        activity.getString(R.string.cf_not_valid),
                        IconType.NONE,
                        0,
                        5
                    ))
                    return@setOnClickListener
                }

                // Only on valid input: the event is tracked, the callback gets the sheet view
                // while it still holds the entered text, and then the sheet closes.
                AnalyticsManager.instance.tracker.track(TrackingEvent.REGISTRAZIONE_CONTESTUALE_LIGHT_1, "")
                cfCardResponse(view)
                sheet.dismiss()
            }
        }
        view.findViewById<ImageView>(R.id.bottom_complete_registration_close_icon).setOnClickListener {
            // Closing without a code clears the session's pendingValue before dismissing;
            // closeAction, if given, runs last.
            SessionStore.getInstance(activity).pendingValue = null
            sheet.dismiss()
            closeAction?.let { it(view) }
        }
        sheet.show()
    }

    /**
     * Shows a BottomSheetDialog asking the user to login or register account
     * @param activity The activity to use to display the dialog
     * @param listener Invoked with the clicked view
     */
    fun showLoginContextualSheet(activity: Activity, showForcedLogin: Boolean, listener: (View) -> Unit) {
        val sheet = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.fragment_bottom_login_contextual, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        sheet.setContentView(view)
        sheet.setCancelable(false)

        // The login button's handling, including any dismiss, is inside
        // ContextualLoginClickListener.
        view.findViewById<Button>(R.id.alert_login_contextual_login_button).setOnClickListener(ContextualLoginClickListener(sheet, listener))
        view.findViewById<Button>(R.id.alert_login_contextual_register_button).setOnClickListener { v ->
            AnalyticsManager.instance.analytics.track(AnalyticsEvent.CLICK_BUTTON_REGISTER, Bundle())
            sheet.dismiss()
            listener(v)
        }
        // The close icon logs its event and dismisses; with showForcedLogin it first opens the
        // forced login reminder, and in both cases listener still receives the close view.
        view.findViewById<ImageView>(R.id.close_registration_close_icon).setOnClickListener { v ->
            AnalyticsManager.instance.analytics.track(AnalyticsEvent.LOGIN_POPUP_CLICK_X, Bundle())
            sheet.dismiss()

            if(showForcedLogin) {
                showForcedLoginRemainder(activity, listener)
            }
            listener(v)
        }
        sheet.show()
    }


    /**
     * Shows a BottomSheetDialog for registration deletion
     * @param activity The activity to use to display the dialog
     * @param paidCallback The callback for delete registration
     */
    fun showProfileDeleteSheet(activity: Activity, paidCallback: (View) -> Unit) {
        val bsDeleteRegistration = BottomSheetDialog(activity)
        val view: View = activity.layoutInflater.inflate(R.layout.fragment_profile_bottom_delete, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        bsDeleteRegistration.setContentView(view)
        view.findViewById<Button>(R.id.registration_complete_bottom_btn).setOnClickListener { v ->
            v.isClickable = false
            paidCallback(view)
            bsDeleteRegistration.dismiss()
        }
        view.findViewById<ImageView>(R.id.close_registration_close_icon).setOnClickListener { v -> bsDeleteRegistration.dismiss() }
        bsDeleteRegistration.show()
    }

    /**
     * Shows the close registration dialog
     * @param activity The activity to use to show dialog
     * @param listener the listener
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun showCloseRegistrationOnly(activity: Activity, listener: (View) -> Unit) {
        val dialog = BottomSheetDialog(activity)
        val view: View = activity.layoutInflater.inflate(R.layout.close_registration_flow_layout, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        // The listener receives the sheet's root view, not the clicked button, and runs before the
        // dismiss.
        view.findViewById<Button>(R.id.primary_button).setOnClickListener { v ->
            listener(view)
            dialog.dismiss()
        }
        // The secondary button and the close icon only dismiss; neither invokes the listener.
        view.findViewById<Button>(R.id.secondary_button).setOnClickListener { v -> dialog.dismiss() }
        view.findViewById<ImageView>(R.id.close_registration_close_icon).setOnClickListener { v -> dialog.dismiss() }
        dialog.show()
    }


    /**
     * Shows the forced login reminder dialog
     * @param activity The activity to use to show dialog
     * @param listener the listener
     */
    fun showForcedLoginRemainder(activity: Activity, listener: (View) -> Unit) {
        val dialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.fragment_login_forced_remainder, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        dialog.setContentView(view)
        // Not cancelable: back and outside taps do not close it, so closing is handled by the two
        // button listeners below.
        dialog.setCancelable(false)

        view.findViewById<Button>(R.id.login_forced_login_forced_login).setOnClickListener(ForcedLoginClickListener(dialog, activity, listener))
        view.findViewById<Button>(R.id.login_forced_close).setOnClickListener(ForcedLoginCloseListener(dialog, listener))
        dialog.show()
    }

    /**
     * Shows a BottomSheetDialog with a title, a description and two vertical buttons
     * @param activity The activity to use to display the dialog
     */
    @JvmStatic
    fun showChoiceSheet(
        activity: Activity,
        title: String,
        description: String,
        primaryButtonText: String,
        secondaryButtonText: String,
        primaryButtonListener: (BottomSheetDialog) -> Unit,
        secondaryButtonListener: (BottomSheetDialog) -> Unit,
        onDismissListener: DialogInterface.OnDismissListener? = null,
    ): BottomSheetDialog {
        // Neither button dismisses the sheet by itself; each listener gets the sheet and must
        // close it when needed.
        val sheet = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.bottom_choice_popup_vertical_buttons_layout, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        sheet.setContentView(view)
        if (onDismissListener != null) {
            sheet.setOnDismissListener(onDismissListener)
        }

        val titleTv: TextView = view.findViewById(R.id.title)
        titleTv.text = title
        val descriptionTv: TextView = view.findViewById(R.id.message)
        descriptionTv.text = description

        val primaryButton: Button = view.findViewById(R.id.primary_button)
        primaryButton.text = primaryButtonText
        val secondaryButton: Button = view.findViewById(R.id.secondary_button)
        secondaryButton.text = secondaryButtonText

        view.findViewById<Button>(R.id.primary_button).setOnClickListener { primaryButtonListener(sheet) }
        view.findViewById<Button>(R.id.secondary_button).setOnClickListener { secondaryButtonListener(sheet) }

        sheet.show()
        // The shown sheet is returned so the caller can dismiss it or check its state later.
        return sheet
    }

    /**
     * Shows the amount confirmation dialog.
     * @param activity The activity to use to display the dialog
     * @param continueValue Invoked when the user continues
     */
    fun showAmountConfirmSheet(activity: Activity, continueValue: (BottomSheetDialog, String) -> Unit, dismissListener: DialogInterface.OnDismissListener?) {
        // A no-op close callback, so the close icon's listener receives nothing to run for the
        // caller.
        val onClosePopup: (BottomSheetDialog) -> Unit = {}
        val dialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.bs_bottom_fragment_confirm_amount, null)
        dialog.setContentView(view)
        // A null listener is allowed here and leaves no dismiss listener set.
        dialog.setOnDismissListener(dismissListener)

        val addAmountLayout = view.findViewById<EditTextHolder>(R.id.add_amount_layout)
        val addAmountEt = view.findViewById<TextInputEditText>(R.id.add_amount_et)
        view.setBackgroundColor(Color.TRANSPARENT)
        val title = view.findViewById<TextView>(R.id.bottom_base_title)
        title?.text = activity.getString(R.string.amount_confirmation_title)

        view.findViewById<ImageView>(R.id.bottom_base_close)?.setOnClickListener(AmountCloseClickListener(dialog, onClosePopup))
        // The adapter lambda ignores the first value from AmountInputClickListener and passes this
        // method's dialog with the entered amount to continueValue.
        view.findViewById<Button>(R.id.add_amount_continue)?.setOnClickListener(AmountInputClickListener(addAmountEt, { _, amount -> continueValue(dialog, amount) }, view, dialog, addAmountLayout, activity))
        dialog.show()
    }

    /**
     * Shows the add favourite recharge dialog.
     * @param activity The activity to use to display the dialog
     * @param continueValue Invoked when the user confirms
     */
    fun BottomSheetHelper.showAddFavouriteSheet(activity: Activity, continueValue: (BottomSheetDialog, String) -> Unit, ) {
        // Declared as a member extension of BottomSheetHelper, so it is callable only where
        // BottomSheetHelper is in scope as a receiver, e.g. inside with(BottomSheetHelper) { };
        // cancelling does nothing.
        showAddPreferiteSheet(activity, continueValue, {})
    }

    fun showAddPreferiteSheet(activity: Activity?, onConfirmAndClose: (BottomSheetDialog, String) -> Unit, onCancelOperation: (BottomSheetDialog) -> Unit, ) {
        // With a null activity the content view and title stay null and empty, and
        // buildToolbarSheet then returns null.
        val bsView = activity?.let { activity.layoutInflater?.inflate(R.layout.bs_fragment_fast_charge_add_preferite, null) }
        val title = activity?.getString(R.string.personalize_your_recharge) ?: ""

        // Cancelling reaches onCancelOperation through the IconSheetContent dismiss action.
        val dialog = buildToolbarSheet(activity, bsView, IconSheetContent(title, onDismissAction = onCancelOperation))
        // The contact field is capped at contactMaxLength characters; with the value 30, a 31st
        // typed character is rejected.
        val contact = bsView?.findViewById(R.id.fast_charge_contact) as EditText?
        contact?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(contactMaxLength))
        // activity, alias and dialog are asserted non-null when the listener is created, so a
        // missing activity or alias field throws here, before the sheet is shown.
        val alias = bsView?.findViewById(R.id.fast_charge_add_title) as EditTextHolder?
        bsView?.findViewById<Button>(R.id.fast_charge_button_online)?.setOnClickListener(ValidatedInputClickListener(activity!!, contact, alias!!, onConfirmAndClose, dialog!!))
        // Unlike the other sheets, the content view gets the accent colour rather than a
        // transparent background.
        bsView?.setBackgroundResource(R.color.colorAccent)
        // Throws when no sheet could be built without an activity
        dialog?.show()!!
    }

    fun BottomSheetHelper.showDeleteFavouriteSheet(activity: Activity, continueValue: (BottomSheetDialog) -> Unit, ) {
        // Same member-extension rule as showAddFavouriteSheet; cancelling runs an empty callback.
        showDeleteFavPreferiteSheet(activity, continueValue, {})
    }

    fun showDeleteFavPreferiteSheet(activity: Activity?, onConfrimOperation: (BottomSheetDialog) -> Unit, onCancelOperation: (BottomSheetDialog) -> Unit) {
        val bsView = activity?.let { activity.layoutInflater?.inflate(R.layout.bs_fragment_delete_fav_recharge_popup, null) }
        val title = activity?.getString(R.string.request_confirmation) ?: ""

        val dialog = buildToolbarSheet(activity, bsView, IconSheetContent(title))
        // After buildToolbarSheet has added bsView into its container, rootView is the toolbar
        // layout root, so the lookup spans the whole sheet.
        val confirmBtn = bsView?.rootView?.findViewById(R.id.confirm_action) as Button?
        val cancelBtn = bsView?.rootView?.findViewById(R.id.cancel_action) as Button?
        confirmBtn?.setOnClickListener(DeleteConfirmClickListener(dialog, onConfrimOperation))
        // The cancel button's dismissing and its call to onCancelOperation happen inside
        // DismissClickListener.
        cancelBtn?.setOnClickListener(DismissClickListener(dialog, onCancelOperation))
        // Throws when no sheet could be built without an activity
        dialog?.show()!!
    }

    fun BottomSheetHelper.showConfirmDialog(activity: Activity, title: String, bodyText: String, onConfirmAction: () -> Unit, onCancel: () -> Unit) {
        // Delegates with no extra dismiss callback, so only onCancel runs when the sheet is closed
        // without confirming.
        showConfirmDialog(activity, title, bodyText, onConfirmAction, onCancel, null)
    }

    fun showConfirmDialog(
        activity: Activity?, title: String, bodyText: String, onConfirmAction: () -> Unit, onCancel: () -> Unit, onDismiss: (() -> Unit)?,
    ) {

        val bsView = activity?.layoutInflater?.inflate(R.layout.fragment_card_settings_notification_availability, null)
        // This dismiss action runs on every dismissal (close icon, back, outside tap,
        // programmatic), calling onCancel and then onDismiss if given.
        val dialog = buildToolbarSheetWith(activity, bsView, IconSheetContent(title)) {
            onCancel()
            onDismiss?.let { it() }
        }
        val message = bsView?.rootView?.findViewById<TextView>(R.id.card_notification_body_tv)
        message?.text = TextFormatter.format(bodyText, null)

        val confirmBtn = bsView?.rootView?.findViewById(R.id.confirm_action) as Button?
        confirmBtn?.setOnClickListener {
            // The dismiss listener runs onCancel, so it is replaced first; confirming then calls
            // only onConfirmAction and not the cancel path as well.
            dialog?.setOnDismissListener { onDismiss?.let { it() } }
            dialog?.dismiss()
            onConfirmAction()
        }
        // A null activity leaves dialog null, so nothing is shown and no callback runs.
        dialog?.show()
    }

    fun buildToolbarSheet(activity: Activity?, content: View?, session: IconSheetContent?, ): BottomSheetDialog? {
        // Uses an empty dismiss action, so dismissing a sheet built this way has no extra effect.
        return buildToolbarSheetWith(activity, content, session, {})
    }

    fun buildToolbarSheetWith(
        activity: Activity?,
        content: View?,
        session: IconSheetContent?,
        onDismissAction: () -> Unit,
    ): BottomSheetDialog? {
        var dialog: BottomSheetDialog? = null
        // Without an activity no dialog is created and null is returned, which callers check for
        // or assert against.
        if (activity != null) {
            dialog = BottomSheetDialog(activity)
            val view = dialog.layoutInflater.inflate(R.layout.bs_fragment_bottom_toolbar_base_popup, null)
            if (content != null) {
                // The caller's view becomes a child of the toolbar layout's container; a null
                // content leaves the container empty.
                view.findViewById<FrameLayout>(R.id.bottom_base_container).addView(content)
            }
            view.setBackgroundColor(Color.TRANSPARENT)
            dialog.setContentView(view)
            // Set before any header setup, so a dismissal from the header icons also runs
            // onDismissAction.
            dialog.setOnDismissListener { onDismissAction() }

            if (session != null) {
                // A null session skips all header setup and the layout's default header stays.
                view.findViewById<View>(R.id.view_base_toolbar_popup_divider).visibility =
                    if (session.showHeaderSeparator) View.VISIBLE else View.GONE
                view.findViewById<ImageView>(R.id.btn_base_toolbar_popup_close).visibility = if (session.rightIconVisible) {
                    // The right icon is set up only when it is visible; a hidden icon keeps no
                    // listener.
                    RightIconSetup(session, view, activity, dialog, session).invoke()
                    View.VISIBLE
                } else {
                    View.GONE
                }
                view.findViewById<ImageView>(R.id.bottom_base_toolbar_alert_red_icon).visibility = if (session.middleIconVisible) {
                    LeftIconSetup(view, activity, dialog, session).invoke()
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // An empty title keeps the layout's default title text.
                if (session.title.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.bottom_base_title).text = session.title
                }
            }
        }
        return dialog
    }

    fun buildDarkPopup(activity: Activity?, config: ErrorDialogConfig): BottomSheetDialog? {
        var dialog: BottomSheetDialog? = null
        if (activity != null) {
            dialog = BottomSheetDialog(activity)
            val view = activity.layoutInflater.inflate(R.layout.fragment_bottom_info_dark, null)
            view.setBackgroundColor(Color.TRANSPARENT)
            dialog.setContentView(view)
            val title = view.findViewById<TextView>(R.id.bottom_info_dark_title)
            title.text = config.title
            val description = view.findViewById<TextView>(R.id.bottom_info_dark_description)
            // A spanned description takes precedence over the plain one.
            if (config.spannedDes != null) {
                description.text = config.spannedDes
            } else {
                description.text = config.description
            }
            // LinkMovementMethod makes links in the description respond to taps.
            description.movementMethod = LinkMovementMethod.getInstance()
            // One Timer per popup, stopped by a cancel, by the close icon's listener, or handed to
            // TimedDismissTask.
            val timer = Timer()
            // Back or an outside tap cancels the timer, so the scheduled task does not run after
            // the popup is gone.
            dialog.setOnCancelListener { timer.cancel() }
            // dismissTime is in seconds: 5 schedules the task after 5 * 1000 = 5000 ms; 0 or less
            // means no automatic dismissal.
            if (config.dismissTime > 0) {
                timer.schedule(TimedDismissTask(dialog, timer), config.dismissTime * 1000L)
            }
            val icon: ImageView = view.findViewById(R.id.bottom_info_dark_icon)
            // Icon choice: IconType.NONE with customIcon 0 hides the icon, NONE with a non-zero
            // customIcon uses that resource, and any other type uses its drawableId.
            if (config.icon == IconType.NONE) {
                if (config.customIcon == 0) {
                    icon.visibility = View.GONE
                } else {
                    icon.setBackgroundResource(config.customIcon)
                }
            } else {
                icon.setBackgroundResource(config.icon.drawableId)
            }
            view.findViewById<ImageView>(R.id.bottom_info_dark_close_icon).setOnClickListener(TimerCancelClickListener(dialog, timer))
        }
        return dialog
    }

    fun dismissAndCancel(dialog: BottomSheetDialog, timer: Timer) {
        // Dismisses first and then stops the timer, so no pending timed task outlives the popup.
        dialog.dismiss()
        timer.cancel()
    }

    fun validateRequired(activity: Activity?, et: EditText?, layout: FieldLayout?): Boolean {
        // The text is read once and the result returned below follows only from whether it is
        // empty.
        val name = et?.text.toString()
        if (name.isEmpty()) {
            // An empty field puts the required-field error on the layout; a null activity gives an
            // empty message.
            layout?.setError(activity?.getString(R.string.one_field_needed) ?: "")
            // A click listener is attached to the field together with the error.
            et?.setOnClickListener(RequiredFieldClickListener(layout))
        }
        return name.isNotEmpty()
    }
}
