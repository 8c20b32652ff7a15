/*
 * Screen where the user types a new password twice to finish a password reset. onCreate clears any
 * earlier reset error and takes the reset token from the shared view model's loginError value.
 * onCreateView builds the fields and gives the confirm button a listener only when that token
 * exists. It also observes resetPasswordError and registers a back-press callback. validate
 * enforces non-empty, compliant and matching passwords. The companion lets other module code run
 * validation and onResetResult, which clears stored login state, navigates up, and then either
 * shows a confirmation dialog or starts email verification.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import it.albelor.profile.R

class ResetPasswordFragment : ProfileBaseFragment() {

    /**
     * Assigned only in onCreateView, so calling validate or passwordLayout before the view is
     * inflated throws UninitializedPropertyAccessException.
     */
    private lateinit var password: FieldLayout
    private lateinit var repeatPassword: FieldLayout
    /**
     * Created in onCreate around the shared view model and stays null before that, which is what
     * the companion's viewModelHolder returns in that case.
     */
    private var viewModelHolder: ViewModelHolder? = null

    /**
     * Stays null when loginError has no value or carries no token.
     */
    private var resetPasswordToken: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelHolder = ViewModelHolder(profileViewModel())

        //livedata error result
        profileViewModel().run {
            // The live data is created on demand so the null assignment always lands. This way the
            // observer added in onCreateView starts from null instead of an earlier screen's
            // error.
            if (resetPasswordError == null)
                resetPasswordError = MutableLiveData()
            resetPasswordError?.value = null
        }

        //livedata token
        resetPasswordToken = profileViewModel().run {
            if (loginError == null)
                loginError = MutableLiveData()
            loginError?.value
        }?.resetPswToken
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_reset_password, container, false).apply {
            //fields
            password = findViewById(R.id.change_password_container)
            repeatPassword = findViewById(R.id.repeat_change_password_container)

            //listeners
            password.editText?.addTextChangedListener(
                PasswordTextWatcher(password)
            )
            repeatPassword.editText?.addTextChangedListener(
                PasswordTextWatcher(repeatPassword)
            )


            //buttons
            val btnConfirm = findViewById<Button>(R.id.change_password_confirm_button)
            // Without a token the button gets no listener, so tapping confirm does nothing.
            resetPasswordToken?.let {
                btnConfirm.setOnClickListener(ResetClickListener(it, this@ResetPasswordFragment))
            }


            //live data
            profileViewModel().run {
                if (resetPasswordError == null)
                    resetPasswordError = MutableLiveData()
                // Bound to viewLifecycleOwner, so the observer is dropped when the view is
                // destroyed and a recreated view does not stack observers.
                resetPasswordError?.observe(viewLifecycleOwner, ResetObserver(this@ResetPasswordFragment))
            }

            //back press
            val callback = ResetPasswordBackPressCallback(this@ResetPasswordFragment)
            // Tied to the view lifecycle like the observer, so the callback is removed along with
            // the view.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //pan the window when the soft keyboard opens
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }


    //error dialog
    fun showError(
        title: String = getString(R.string.bottom_info_dark_alert_title),
        message: String = getString(R.string.generic_error)
    ) {
        // The cast assumes the hosting context is an Activity. No dialog is shown once the
        // fragment is detached and context is null.
        context?.let {
            AlertDialogHelper.showDialog(
                it as Activity,
                AlertDialogConfig(
                    title,
                    message,
                    DialogStyle.NONE,
                    0,
                    5
                )
            )
        }
    }

    //field checks
    internal fun validate(): Boolean {
        //check ui not empty fields
        var errorCount = 0
        // Checks run in order and the first failing stage returns after a single dialog. For
        // example, if both fields are empty, errorCount is 2, so both fields are marked and the
        // all_fields_needed message is shown. Compliance and matching are checked only after both
        // fields have text.
        var error = ""

        //check not empty fields
        if (TextUtils.isEmpty(password.editText?.text)) {
            errorCount++
            InputErrorHelper.setError(
                password,
                false,
                getString(R.string.one_field_needed)
            )
        }
        if (TextUtils.isEmpty(repeatPassword.editText?.text)) {
            errorCount++
            InputErrorHelper.setError(
                repeatPassword,
                false,
                getString(R.string.one_field_needed)
            )
        }

        if (errorCount > 0) {
            error = getString(R.string.one_field_needed)
            if (errorCount > 1) {
                error = getString(R.string.all_fields_needed)
            }
            showError(message = error)
            return false
        }

        //check password compliance
        if (!password.isCompliant()) {
            InputErrorHelper.setError(
                password,
                false,
                getString(R.string.registration_passord_not_compliant)
            )
            error = getString(R.string.registration_passord_not_compliant)
            showError(message = error)
            return false
        }

        //check passwords equal
        val txtPassword = password.editText?.text.toString()
        val txtPasswordRepeat = repeatPassword.editText?.text.toString()

        // Compares the plain text, so for example "abc1" against "abc1 " fails because of the
        // trailing space.
        if (txtPassword != txtPasswordRepeat) {
            InputErrorHelper.setError(
                repeatPassword,
                false,
                getString(R.string.change_password_not_match)
            )
            error = getString(R.string.change_password_not_match)
            showError(message = error)
            return false
        }

        return true
    }




    /** What the confirm (app.LoginClickListener) reaches of the screen. */
    companion object {
        /**
         * Internal wrappers that let other classes in the module reach private state and logic
         * without widening the fragment's own members.
         */
        internal fun canProceed(fragment: ResetPasswordFragment) = fragment.validate()
        internal fun viewModelHolder(fragment: ResetPasswordFragment) = fragment.viewModelHolder
        internal fun passwordLayout(fragment: ResetPasswordFragment) = fragment.password
        internal fun resetState(fragment: ResetPasswordFragment) = fragment.onResetResult()
    }

    //reset observer result
    internal fun onResetResult() {
        //clean jwt live data
        profileViewModel().run {
            // Clears the stored JWT and login data so no earlier session state remains after the
            // reset.
            if (jwtToken == null)
                jwtToken = MutableLiveData()
            jwtToken?.value = null
        }
        //clean jwt login data
        profileViewModel().run {
            if (loginData == null)
                loginData = MutableLiveData()
            loginData?.value = null
        }
        //clean token reset password live data
        profileViewModel().run {
            // Sets the property on the current value object in place without calling setValue, so
            // observers of loginError are not notified.
            if (loginError == null)
                loginError = MutableLiveData()
            loginError?.value
        }?.resetPswToken = null
        //back
        findNavController().navigateUp()

        //submit
        //1 check if we have a verification code we have to verify
        var mailverificationCode = profileViewModel().run {
            if (loginError == null)
                loginError = MutableLiveData()
            loginError?.value
        }?.mailVerificationToken
        // A null verification token clears loginError entirely and confirms the change with a
        // loader and a green-check dialog. Otherwise the loader goes to Imaging.show with
        // VERIFY_EMAIL.
        when (mailverificationCode) {
            null -> {
                profileViewModel().run {
                    if (loginError == null)
                        loginError = MutableLiveData()
                    loginError?.value = null
                }
                //init loader
                Loader.getLoader(requireActivity()).show()
                // May be null when the fragment is no longer attached, and it is passed on to
                // showDialog as it is.
                val activity = activity as Activity?
                val message = getString(R.string.change_pass_expire_toast_label)
                val energizer = getString(R.string.change_pass_expire_toast_message)
                AlertDialogHelper.showDialog(
                    activity,
                    AlertDialogConfig(
                        message, energizer, DialogStyle.GREEN_CHECK, 0, 5
                    )
                )
            }
            else -> {
                Imaging.show(Loader.getLoader(activity as Activity), AxiallyScanObserver.VERIFY_EMAIL)
            }
        }



    }
}
