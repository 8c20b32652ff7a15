/*
 * Drives an email confirmation screen in a FragmentActivity. The constructor fills the greeting,
 * description and email field from ResultViewModel's profile and registers itself as the continue
 * button's click listener. A click resets the field colours and validates the typed address with
 * EmailValidator. Invalid input turns the field red and shows an alert. Valid input disables the
 * fields, shows the loader and sends the address through the repository's request. On success
 * proceed() reloads through the repository and completes the flow. On failure the loader is
 * hidden, the fields are re-enabled and the error is shown.
 */
package o

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.profile.R

class EmailChangeScreen(val activity: FragmentActivity) : View.OnClickListener {
    /**
     * Set once in init, but every later use goes through ?.let, so if it is null the request and
     * the reload are silently skipped.
     */
    private var builder: ProfileRepository? = null
    /**
     * The instance created here is replaced in init by the one from an activity-scoped
     * ViewModelProvider, so code using the same activity's provider shares that view model.
     */
    var viewModel: ProfileViewModel = ProfileViewModel()

    init {
        this.viewModel =
            ViewModelProvider(this.activity).get(ProfileViewModel::class.java)
        // The repository wraps the activity-scoped view model; onClick later reads that view
        // model's loginError value through it.
        this.builder = ProfileRepository(this.viewModel)

        // A profile with no name fills the format placeholder with an empty string rather than the
        // text "null".
        activity.findViewById<TextView>(R.id.welcomeText).text = String.format(
            this.activity.getString(R.string.activate_account_confirm_email_with_name),
            if (ResultViewModel.instance.profile?.name != null) ResultViewModel.instance.profile!!.name else ""
        )
        activity.findViewById<TextView>(R.id.infoText).text = TextStyler.style(
            this.activity.getString(R.string.activate_email_account_description),
            null
        )
        // Prefills the input with the profile's email, or leaves it empty when none is known.
        activity.findViewById<TextView>(R.id.emailInput).text =
            if (ResultViewModel.instance.profile?.email != null) ResultViewModel.instance.profile?.email else ""

        // The screen is its own listener, so onClick below handles the continue button.
        activity.findViewById<Button>(R.id.continueBtn).setOnClickListener(this)
    }

    /**
     * Enable/disable the field of the screen
     *
     * @param fieldsEnabled [Boolean] if true field are enabled, otherwise not
     */
    private fun setFieldsEnabled(fieldsEnabled: Boolean) {
        // Safe calls make each line a no-op when the view is missing from the current layout.
        activity.findViewById<Button>(R.id.continueBtn)?.isEnabled = fieldsEnabled
        activity.findViewById<EditText>(R.id.emailInput)?.isEnabled = fieldsEnabled
    }

    /**
     * Runs the builder's reload request and completes the flow once it answers, whatever the outcome
     */
    fun proceed() {
        this.builder?.let {
            // Both callbacks complete the flow, so a failed reload still finishes it; neither
            // callback hides the loader nor re-enables the fields.
            it.reload(
                {
                    FlowController.getInstance(activity as Activity).complete()
                },
                {
                    FlowController.getInstance(activity as Activity).complete()
                }
            )
        }
    }

    /**
     * Shows an alert dialog with the given title, text and style
     */
    private fun showAlert(title: String, text: String, style: AlertDialogStyle) {
        AlertDialogs.show(
            activity, ErrorDialogConfig(
                title = title,
                text = text,
                style = style
            )
        )
    }

    /** The bottom info popup: [title], [text] and [style]'s icon. */
    fun showBottomInfo(title: String, text: String, style: IconType) = showAlert(title, text, style)

    /** While loading, the fields can't be used. */
    fun setLoading(loading: Boolean) = setFieldsEnabled(!loading)

    override fun onClick(v: View?) {
        // The neutral colours are restored first, so any red state left by an earlier invalid
        // attempt is cleared before the new check.
        activity.findViewById<TextView>(R.id.emailLabel)
            .setTextColor(ContextCompat.getColor(activity, R.color.grey_4f))
        activity.findViewById<EditText>(R.id.emailInput)
            .backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                activity,
                R.color.grey_bc
            )
        )

        var inputOk = EmailValidator.isValid(
            activity.findViewById<EditText>(R.id.emailInput).text.toString()
        )

        // The alert text depends on the content: an empty field gives obligatory_field, while any
        // other rejected text, such as "abc", gives email_not_valid.
        if (!inputOk) {
            activity.findViewById<TextView>(R.id.emailLabel).setTextColor(Color.RED)
            activity.findViewById<TextView>(R.id.emailLabel).setTextColor(Color.RED)
            activity.findViewById<EditText>(R.id.emailInput)
                .backgroundTintList = ColorStateList.valueOf(Color.RED)

            AlertDialogs.show(
                activity, ErrorDialogConfig(
                    title = activity.getString(R.string.bottom_info_dark_alert_title),
                    text = activity.getString(
                        if (activity.findViewById<EditText>(R.id.emailInput).text.isNullOrEmpty())
                            R.string.obligatory_field
                        else
                            R.string.email_not_valid
                    ),
                    style = AlertDialogStyle.NONE
                )
            )
            inputOk = false
        }

        if (inputOk) {
            // disable input while the request is running
            setFieldsEnabled(false)

            // The loader is shown on the UI thread of LoaderController's current activity. If no
            // activity is registered, only an error is logged and the request still goes ahead.
            val loaderActivity = LoaderController.currentActivity()
            if (loaderActivity != null) {
                loaderActivity.runOnUiThread {
                    LoaderController.showLoader()
                }
            } else {
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }

            // With a null repository nothing is sent, and the fields stay disabled after the step
            // above.
            this.builder?.let {
                // The verification token is read from the repository's view model at click time
                // and sent along with this address.
                val newMailAddress =
                    activity.findViewById<EditText>(R.id.emailInput).text.toString()

                // define a successHandler callback
                val successHandler = {
                    proceed()
                }

                // define a failureHandler callback
                val failureHandler: (ApiError) -> Unit = { error ->
                    loaderActivity?.runOnUiThread {
                        // Only the failure path hides the loader here; the success path hands
                        // control to proceed() instead.
                        LoaderController.hideLoader()
                    }
                    setFieldsEnabled(true)
                    showAlert(
                        activity.getString(R.string.bottom_info_dark_alert_title),
                        error.toString(),
                        AlertDialogStyle.NONE
                    )
                }

                // call api and set callbacks to execute in case of success or failure
                it.request.setNewEmail(
                    it.viewModel.loginError.value?.mailVerificationToken ?: "",
                    newMailAddress,
                    successHandler,
                    failureHandler
                )
            }
        }
    }
}
