package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.ixmetor.albelor.R
import java.util.UUID

/**
 * The strong customer authentication (SCA) step of a card or account operation: the screen asks
 * the backend for the operation's challenge ([cardStates], the parameters of [buildArguments]),
 * which sends the user an SMS code; the code typed in is the operation's authorisation, handed to
 * the screen as its encrypted data (authCode, authSession token).
 *
 * The screens built on it name their parts in their own words, so each part is open under every
 * name its screens use, one leading to the next: the operation (cardStates, requiredCards,
 * operations, getCardStates), its parameters (buildArguments, buildBundle, saveState), the texts
 * (title/getTitle, passwordPrompt/getPasswordPrompt, disclaimer), the authorisation
 * (onCardActivationData, sendAuthRequest, onEncryptedData, handleOperations, onSubmit) and the
 * errors (showError, showGenericError).
 */
abstract class SessionFragmentBase : Fragment() {

    private var sessionToken: String = ""

    open fun cardStates(): List<CardState> = requiredCards()
    open fun requiredCards(): List<CardState> = operations()
    open fun operations(): List<CardState> = getCardStates()
    open fun getCardStates(): List<CardState> = emptyList()

    open fun buildArguments(): Bundle = buildBundle()
    open fun buildBundle(): Bundle = saveState()
    open fun saveState(): Bundle = Bundle()

    open fun title(): String = getTitle()
    open fun getTitle(): String = ""
    open fun passwordPrompt(): String = getPasswordPrompt()
    open fun getPasswordPrompt(): String = getString(R.string.insert_password_for_authorize)
    open fun disclaimer(): String = ""
    /** The token that the challenge is asked with: the user's, or the PSD2 application token of a third party's request. */
    open fun scheme() = ApiConstants.BEARER_USER_TOKEN

    open fun onCardActivationData(encryptedData: List<String>) = sendAuthRequest(encryptedData)
    open fun sendAuthRequest(encryptedData: List<String>) = onEncryptedData(encryptedData)
    open fun onEncryptedData(encryptedData: List<String?>) = handleOperations(encryptedData.map { it.orEmpty() })
    open fun handleOperations(encryptedData: List<String>) = onSubmit(encryptedData)
    open fun onSubmit(encryptedData: List<String>) {}

    open fun showError() = showGenericError()
    open fun showGenericError() = showError(getString(R.string.generic_error), getString(R.string.error_retry_generic))

    fun showError(title: String, description: String) = showErrorDialog(title, description)

    fun showErrorDialog(title: String, description: String) {
        activity?.let { DialogHelper.showAlert(it, title, description) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sca_authorize, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sca_title).text = title()
        view.findViewById<TextView>(R.id.sca_prompt).text = passwordPrompt()
        view.findViewById<TextView>(R.id.sca_disclaimer).text = disclaimer()
        val code = view.findViewById<EditText>(R.id.sca_code)
        view.findViewById<Button>(R.id.sca_confirm).setOnClickListener {
            val otp = code.text.toString().trim()
            if (otp.isEmpty()) {
                code.error = getString(R.string.sca_code_missing)
            } else {
                onCardActivationData(listOf(otp, sessionToken))
            }
        }
        requestChallenge()
    }

    /** Asks the backend to send the operation's SMS code. */
    private fun requestChallenge() {
        sessionToken = UUID.randomUUID().toString()
        val body = JsonObject()
        body.addProperty("operation", cardStates().firstOrNull()?.value.orEmpty())
        body.addProperty("authSessionToken", sessionToken)
        val arguments = buildArguments()
        arguments.keySet().forEach { key -> arguments.get(key)?.let { body.addProperty(key, it.toString()) } }
        RequestSender().request(
            scheme(),
            "/vertical/ixmetor/sm/challenge/v2/1.0.0",
            body,
            ResponseParser(com.google.gson.JsonElement::class.java, {}, { showError() }),
        )
    }
}
