/*
 * Runs a password step for three card operations, chosen by the "operation" argument: activating a
 * new card, enabling a card or disabling it. onViewCreated reads the arguments first, and the
 * overridden base hooks then derive the title, card states and request bundle from that operation.
 * When encrypted data arrives, the matching NcpCardService call is made. The host navigator then
 * shows a result screen whose AuthScheme pairs the operation with success or failure.
 */
package app

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import it.albelor.base.R
import it.albelor.base.controllers.LoaderController
import o.Navigator as HostActivity
import o.showActivationResult
import o.showResult

class NcpCardPasswordFragment : SessionFragmentBase() {

    // region Attributes
    /* ðŸ”¹ To launch different operation on card */
    private var operation: String? = ""
    /**
     * Card id typed by the user, sent only for activation; becomes "" when the argument is
     * missing.
     */
    private var userInsertedCardId: String? = ""
    /**
     * Kept nullable, with no orEmpty, so a missing id sends activation straight to the error
     * result.
     */
    private var cardActivationSessionId: String? = null
    // endregion

    // region Public methods
    override fun showGenericError() {
        val title = getString(R.string.generic_error)
        val description = getString(R.string.error_retry_generic)
        this.showError(title, description)
    }

    /**
     * Returns a single state matching operation; an empty or unrecognized value yields NONE.
     */
    override fun cardStates(): List<CardState> {
        return when {
            operation == CardState.ACTIVATED_CARD.value -> listOf(CardState.ACTIVATED_CARD)
            operation == CardState.DISABLE_CARD.value -> listOf(CardState.DISABLE_CARD)
            operation == CardState.ENABLE_CARD.value -> listOf(CardState.ENABLE_CARD)
            else -> {
                listOf(CardState.NONE)
            }
        }
    }
    // endregion

    // region SessionFragmentBase implementation
    override fun onCardActivationData(encryptedData: List<String>) {
        // Values other than the three known operations match no branch, so nothing is requested or
        // shown.
        when (operation) {
            CardState.ENABLE_CARD.value,
            CardState.DISABLE_CARD.value -> {
                // region ðŸ”¹ Enable or disable card
                val sessions = SessionManager.instance.cardID?.getSessions()
                sessions?.let {
                    // Only the first session of the user is considered
                    val session = if (sessions.isEmpty()) null else sessions[0]
                    val cardId = session?.cardId
                    cardId?.let {
                        val requestManager = NcpCardService()
                        // true asks the service to enable the card and false to disable it.
                        val operationState = operation == CardState.ENABLE_CARD.value
                        requestManager.updateCardStatus(operationState, cardId, encryptedData) { response ->
                            if (response.error != null) {
                                LoaderController.hideLoader()
                                activity?.let { HostActivity.from(it).showResult(Destination.NCP_CARD_ACTIVATION_RESULT, null, activationResult(true).type) }
                            } else {
                                LoaderController.hideLoader()
                                activity?.let { HostActivity.from(it).showResult(Destination.NCP_CARD_ACTIVATION_RESULT, null, activationResult(false).type) }
                            }
                        }
                    }
                }
                // endregion
            }
            CardState.ACTIVATED_CARD.value -> {
                // region ðŸ”¹ New card activation
                cardActivationSessionId?.let { sessionId ->
                    LoaderController.showLoader()
                    val requestManager = NcpCardService()
                    val userId = SessionManager.instance.cardID?.userId.toString()
                    requestManager.activateCard(userId, sessionId, encryptedData) { response ->
                        if (response.result == true) {
                            LoaderController.hideLoader()
                            activity?.let { HostActivity.from(it).showResult(Destination.NCP_CARD_ACTIVATION_RESULT, null, activationResult(false).type) }
                        } else {
                            LoaderController.hideLoader()
                            activity?.let { HostActivity.from(it).showResult(Destination.NCP_CARD_ACTIVATION_RESULT, null, activationResult(true).type) }
                        }
                    }
                } ?: run {
                    // With no activation session id, no request is sent and ACTIVATION_ERROR is
                    // shown directly.
                    LoaderController.hideLoader()
                    HostActivity.from(requireActivity()).showActivationResult(activationResult(true))
                }
                // endregion
            }
        }
    }

    /**
     * Activation asks for the access password; every other operation, including unknown ones, uses
     * the authorization prompt.
     */
    override fun title(): String {
        return if (operation == CardState.ACTIVATED_CARD.value) {
            getString(R.string.ncp_card_activation_insert_access_password)
        } else {
            getString(R.string.insert_password_for_authorize)
        }
    }

    override fun buildArguments(): Bundle {
        return when {
            operation == CardState.ACTIVATED_CARD.value -> bundleOf("userId" to SessionManager.instance.cardID?.userId, "cardId" to userInsertedCardId)
            // The card id is taken from the first session, as in onCardActivationData, so the
            // bundle and the status request name the same card.
            operation == CardState.ENABLE_CARD.value || operation == CardState.DISABLE_CARD.value -> bundleOf("userId" to SessionManager.instance.cardID?.userId, "cardId" to SessionManager.instance.cardID?.getSessions().let { if (it.isNullOrEmpty()) null else it[0] }?.cardId)
            else -> bundleOf()
        }
    }
    // endregion

    // region Helper methods
    private fun activationResult(isError: Boolean): AuthScheme {
        // Enable and disable map to their own result pairs; activation and any other operation
        // share the ACTIVATED / ACTIVATION_ERROR pair.
        return when (operation) {
            CardState.ENABLE_CARD.value -> if (isError) AuthScheme.REACTIVATION_ERROR else AuthScheme.REACTIVATED
            CardState.DISABLE_CARD.value -> if (isError) AuthScheme.SUSPENSION_ERROR else AuthScheme.SUSPENDED
            else -> if (isError) AuthScheme.ACTIVATION_ERROR else AuthScheme.ACTIVATED
        }
    }
    // endregion

    // region Life Cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // orEmpty turns a missing key into "", which cardStates maps to NONE.
            operation = it.getString("operation").orEmpty()
            userInsertedCardId = it.getString("userInsertedCardId").orEmpty()
            cardActivationSessionId = it.getString("cardActivationSessionId")
        }
        // The fields are filled before super.onViewCreated, so any hook the base class calls there
        // already sees the operation.
        super.onViewCreated(view, savedInstanceState)
    }
    // endregion
}
