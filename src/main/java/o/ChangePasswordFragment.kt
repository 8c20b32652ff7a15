/*
 * Runs the password change screen: three password fields with rule indicators, a check of the form
 * on the device, then a presenter request whose result comes back through two LiveData fields on a
 * ProfileViewModel scoped to the activity. onCreate must obtain that view model and the presenter
 * before onCreateView observes it, and onViewCreated then wires up the listeners. A successful
 * result (passwordChanged) closes the screen, stores the new password encrypted in shared
 * preferences and shows a success popup. An error (formValidated) goes to handleChangeResult,
 * which maps each error code to field errors, a message, the blocked-account screen or a generic
 * dialog. Each observer posts null after handling a value, and null values are ignored.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.profile.R
import kotlinx.android.synthetic.main.fragment_change_password.*
import o.DialogStyle as PopupType
import o.ErrorCode as LazyValue
import o.ErrorResponse as AuthScheme
import o.Screen as Destination

class ChangePasswordFragment : Fragment() {

    private var oldPasswordEdit: TextInputEditText? = null

    private var newPasswordEdit: TextInputEditText? = null

    private var repeatPasswordEdit: TextInputEditText? = null

    private var oldPasswordContainer: FieldLayout? = null

    private var newPasswordContainer: FieldLayout? = null

    private var repeatPasswordContainer: FieldLayout? = null

    private var passwordHasher: CryptoUtils.Encoder? = null

    private var passwordLabel: String? = null

    private var presenter: ChangePasswordPresenter? = null
    /**
     * This default instance is replaced in onCreate when an activity is present, so the fragment
     * and the presenter share the same LiveData.
     */
    private var profileViewModel: ProfileViewModel = ProfileViewModel()
    /**
     * Holds the capital letter, number and length rule indicators that the presenter updates.
     */
    private val ruleViews = ArrayList<PasswordRuleView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity and handed to the presenter, which is how the
        // presenter's results reach the observers below.
        this.activity?.also {
            it.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            profileViewModel = ViewModelProvider(it).get(ProfileViewModel::class.java)
            presenter = ChangePasswordPresenter(it, profileViewModel)
        }
        // If creating the encoder or reading the label throws, the exception is only logged and
        // the field stays null.
        try {
            passwordHasher = CryptoUtils.Encoder(context)
            passwordLabel = this.getString(R.string.password)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onCreateView(
        inflate: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflate.inflate(R.layout.fragment_change_password, container, false)

        // find view
        oldPasswordContainer = rootView.findViewById(R.id.reset_password_container)
        newPasswordContainer = rootView.findViewById(R.id.reset_new_password_container)
        repeatPasswordContainer = rootView.findViewById(R.id.reset_new_repeat_password_container)
        oldPasswordEdit = rootView.findViewById(R.id.reset_password_actual)
        newPasswordEdit = rootView.findViewById(R.id.reset_password_new)
        repeatPasswordEdit = rootView.findViewById(R.id.reset_password_new_repeat)
        // Returning false still lets the keyboard handle the action after the focus is cleared.
        repeatPasswordEdit?.setOnEditorActionListener { textView, actionId, _ ->
            // Alla conferma da tastiera toglie il focus al campo
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                textView.clearFocus()
            }
            false
        }

        // The LiveData fields on the view model are nullable, so each one is created here before
        // the fragment observes it.
        if (profileViewModel.passwordChanged == null) {
            profileViewModel.passwordChanged = MutableLiveData()
        }
        // The observer is tied to the view's lifecycle, so it stops receiving values once the view
        // is destroyed.
        profileViewModel.passwordChanged?.observe(viewLifecycleOwner, Observer {
            val response = it as Response?
            LoaderController.hideLoader()
            if (response != null) {
                if (response.success) {
                    findNavController().navigateUp()
                    // Stores the new password, encrypted with mode 0, under the localized
                    // "password" string as the key.
                    SharedPreferencesManager.getDefaultInstance()
                        .write(
                            passwordLabel,
                            passwordHasher?.encrypt(
                                context,
                                newPasswordEdit?.text.toString(),
                                0
                            )
                        )
                    showSuccessDialog()
                }


                // Posting null clears the stored value, so observing again later does not replay
                // an old result. The null then reaches this observer, which skips it.
                if (profileViewModel.passwordChanged == null) {
                    profileViewModel.passwordChanged = MutableLiveData()
                }
                profileViewModel.passwordChanged?.postValue(null)
            }
        })

        if (profileViewModel.formValidated == null) {
            profileViewModel.formValidated = MutableLiveData()
        }
        profileViewModel.formValidated?.observe(viewLifecycleOwner, Observer {
            // Carries the error response from the server; null means there is nothing to handle.
            val error = it as AuthScheme?
            LoaderController.hideLoader()
            if (error != null) {
                handleChangeResult(error)
                if (profileViewModel.formValidated == null) {
                    profileViewModel.formValidated = MutableLiveData()
                }
                profileViewModel.formValidated?.postValue(null)
            }
        })


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Filled only when the list is empty, so running onViewCreated again does not add the
        // rules twice.
        if (ruleViews.isEmpty()) {
            ruleViews.add(PasswordRuleView(
                capital_letter_view,
                capital_letter_text))

            ruleViews.add(PasswordRuleView(
                number_view,
                number_text))

            ruleViews.add(PasswordRuleView(
                lenght_view,
                lenght_text))
        }

        // Passes the current focus state so the presenter can show the rules differently while the
        // field is focused.
        newPasswordEdit?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            presenter?.updateRules(newPasswordEdit?.text.toString(), ruleViews, hasFocus)
        }

        newPasswordEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each edit checks the text again against the rules, treating the field as focused.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter?.updateRules(s, ruleViews, true)
            }

            override fun afterTextChanged(s: Editable) {
                // Clearing the field puts the rule indicators back to their initial state.
                if (s.isEmpty()) {
                    presenter?.resetRules(ruleViews)
                }
            }
        })

        reset_confirm_b.setOnClickListener {
            // Ignores clicks that arrive after the fragment has been detached.
            if(!isAdded)
                return@setOnClickListener
            // Clearing focus fires the focus listener with hasFocus false before the form is
            // checked.
            newPasswordEdit?.clearFocus()
            if (validateForm()) {
                // The loader stays visible until one of the two observers hides it.
                LoaderController.showLoader()
                presenter?.changePassword(
                    oldPasswordEdit?.text.toString(),
                    newPasswordEdit?.text.toString()
                )

            }
        }
    }

    /**
     * Shows a popup with the generic change-password error. The context must be an Activity for
     * the cast to succeed.
     */
    private fun showErrorDialog() {

        context?.let {
            val activity = it as Activity
            PopupManager.show(
                activity,
                ErrorDialogConfig(
                    getString(R.string.bottom_info_dark_alert_title),
                    getString(R.string.change_password_generic_error),
                    PopupType.NONE,
                    0,
                    5
                )
            )
        }
    }

    private fun showError(message: String?) {
        // A null message leaves the previous text in place, but the error view is still made
        // visible.
        message?.let { generic_error_tv.text = it }
        generic_error_tv.visibility = View.VISIBLE
    }

    /**
     * Marks all three fields valid and hides the shared error first, then runs three checks in
     * order and returns false at the first one that fails: empty fields, the rules for the new
     * password, then the match. For example, new "Abc12345" with repeat "Abc1234" passes the first
     * two checks and fails the third, so only the repeat field is marked. The " " message marks a
     * field as wrong without text of its own, because the explanation goes in generic_error_tv.
     */
    private fun validateForm(): Boolean {
        FieldErrorHelper.setState(oldPasswordContainer, true, null)
        FieldErrorHelper.setState(newPasswordContainer, true, null)
        FieldErrorHelper.setState(repeatPasswordContainer, true, null)
        // INVISIBLE keeps the layout space for the message, so the form does not shift when it
        // appears.
        generic_error_tv.visibility =
            View.INVISIBLE

        if (presenter?.hasEmptyFields(
                oldPasswordContainer!!,
                newPasswordContainer!!,
                repeatPasswordContainer!!
            )!!
        ) {
            generic_error_tv.text = getString(R.string.change_password_empty_fileds)
            generic_error_tv.visibility = View.VISIBLE
            return false
        }
        if (!newPasswordContainer!!.isValid()) {
            FieldErrorHelper.setState(newPasswordContainer!!, false, " ")
            generic_error_tv.text = getString(R.string.change_password_not_compliant)
            generic_error_tv.visibility = View.VISIBLE
            return false
        }
        if (newPasswordEdit!!.text.toString() != repeatPasswordEdit!!.text.toString()) {
            FieldErrorHelper.setState(repeatPasswordContainer!!, false, " ")
            generic_error_tv.text = getString(R.string.change_password_not_match_new)
            generic_error_tv.visibility = View.VISIBLE
            return false
        }
        return true
    }

    private fun handleChangeResult(result: AuthScheme) {
        // Clears the user, details and settings from the session, then opens the blocked-account
        // screen with "change" as its argument.
        if (result.code == LazyValue.AM_04_000_001.value) {
            // Sessione azzerata e rimando ad account bloccato
            UserSession.instance.apply {
                user = null
                details = null
                settings = null
            }
            activity?.let {
                Navigator.getInstance(it).navigate(
                    Destination.BLOCKED_ACCOUNT, null,
                    "change"
                )
            }
        } else if (result.code == LazyValue.DP_SM_05_400_001.value) {
            // For this code the message text decides the handling; any message other than these
            // two shows the generic dialog.
            when (result.message) {
                "Wrong Credentials" -> {
                    FieldErrorHelper.setState(oldPasswordContainer!!, false, " ")
                    showError(getString(R.string.change_password_old_not_match))
                }
                "User Locked" -> {
                    // Navigates only while the fragment still has a view.
                    if(view != null) {
                        Navigator.getInstance(activity as FragmentActivity)
                            .navigate(Destination.BLOCKED_ACCOUNT, null, "change")
                    }
                }
                else -> showErrorDialog()
            }
        } else if (result.code == LazyValue.AM_01_000_011.value || result.code == LazyValue.AM_01_000_021.value
            || result.code == LazyValue.DP_SM_01_000_016.value || result.code == LazyValue.DP_SM_01_000_033.value
        ) {
            // Password attuale errata
            FieldErrorHelper.setState(oldPasswordContainer!!, false, " ")
            // Any of these four codes marks the current password as wrong.
            showError(getString(R.string.change_password_actual_wrong))
        } else if (result.code == LazyValue.DP_SM_05_700_001.value || result.code == LazyValue.DP_SM_01_000_007.value) {
            // Nuova password non ammessa
            FieldErrorHelper.setState(newPasswordContainer!!, false, " ")
            // Either of these two codes marks the new password field as rejected.
            showError(getString(R.string.change_password_new_diff_actual_new))
        } else {
            // Generico -> errore imprecisato
            showErrorDialog()
        }
    }

    /**
     * Builds the popup with create instead of show so that the dim amount can be set before it
     * appears. Nothing is shown if the activity is finishing.
     */
    private fun showSuccessDialog() {
        context?.let {
            val activity = it as Activity
            val config = ErrorDialogConfig(
                getString(R.string.change_password_success_title),
                getString(R.string.change_password_success_message),
                PopupType.NONE,
                0,
                5
            )
            if (!activity.isFinishing) {
                val dialog = PopupManager.create(activity, config)
                // Popup senza oscuramento dello sfondo
                dialog?.window?.setDimAmount(0.0f)
                dialog?.show()
            }
        }
    }

    /**
     * No extra cleanup is needed here, because the observers are bound to viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
