package o

import android.app.Dialog
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.view.View
import androidx.fragment.app.Fragment
import app.LoginPresenter
import it.albelor.helpers.utils.SharedPreferencesManager
import java.util.concurrent.Executor

/**
 * The fingerprint login: the offer to turn it on after a login (its setting, how often it was offered)
 * and the system's fingerprint prompt of the login screen.
 */
class FingerprintPrompt(val context: Context) {
    val enabledKey: String = LoginPresenter.fingerEnabledKey
    val shownCountKey: String = "fingerprint_offer_count"

    private var executor: Executor? = null
    private var callback: BiometricPrompt.AuthenticationCallback? = null
    private var cancellation: CancellationSignal? = null

    constructor(fragment: Fragment, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) : this(fragment.requireContext()) {
        this.executor = executor
        this.callback = callback
    }

    fun authenticate(info: PromptInfo) {
        val executor = executor ?: return
        val signal = CancellationSignal().also { cancellation = it }
        BiometricPrompt.Builder(context).setTitle(info.title).setDescription(info.description)
            .setNegativeButton(info.negativeButtonText, executor) { _, _ -> signal.cancel() }
            .build().authenticate(signal, executor, callback!!)
    }

    fun cancel() {
        cancellation?.cancel()
        cancellation = null
    }

    class PromptInfo(val title: CharSequence, val description: CharSequence, val negativeButtonText: CharSequence) {
        class Builder {
            private var title: CharSequence = ""
            private var description: CharSequence = ""
            private var negativeButtonText: CharSequence = ""

            fun setTitle(title: CharSequence) = apply { this.title = title }
            fun setDescription(description: CharSequence) = apply { this.description = description }
            fun setNegativeButtonText(text: CharSequence) = apply { negativeButtonText = text }
            fun build() = PromptInfo(title, description, negativeButtonText)
        }
    }

    /** "Yes" of the offer: the fingerprint login is on; the login goes on. */
    class EnableClickListener(private val prompt: FingerprintPrompt, private val dialog: Dialog, private val onResponse: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            SharedPreferencesManager.getDefaultInstance().write(prompt.enabledKey, true)
            dialog.dismiss()
            onResponse()
        }
    }

    /** "No" of the offer: the setting stays off; the login goes on. */
    class SkipClickListener(private val prompt: FingerprintPrompt, private val dialog: Dialog, private val onResponse: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            SharedPreferencesManager.getDefaultInstance().write(prompt.enabledKey, false)
            dialog.dismiss()
            onResponse()
        }
    }

    /** The prompt's outcome as o/PreviewStateCallback.kt hears it: an error, a success with its [Result], a failed try. */
    abstract class Callback : BiometricPrompt.AuthenticationCallback() {
        open fun onError(error: Int, errString: CharSequence?) {}
        open fun onSucceeded(result: Result?) {}
        open fun onFailed() {}

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) = onError(errorCode, errString)
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) = onSucceeded(Result())
        override fun onAuthenticationFailed() = onFailed()
    }

    /** A recognised fingerprint; no file reads a member of it. */
    class Result
}
