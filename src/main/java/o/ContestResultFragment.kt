/*
 * Shows the outcome of a contest capture. onCreate reads the transaction id, attempt count and
 * result from the activity's capture control. onViewCreated then binds the views, increments the
 * shared view model's attempt counter, fills the screen as success, retryable error or final
 * error, and dispatches an end or error navigation event. Retries go through ContestService and
 * redraw the same views from its callback. Back presses are swallowed while the view exists.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R as PciR
import androidx.activity.OnBackPressedCallback

class ContestResultFragment : Fragment() {

    private lateinit var closeButton: ImageView
    private lateinit var resultIcon: ImageView
    private lateinit var messageText: TextView
    private lateinit var titleText: TextView
    private lateinit var secondaryTitleText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var primaryButton: Button
    private lateinit var secondaryButton: Button

    /**
     * Filled once in onCreate from the capture control; each keeps its default when there is no
     * activity or the control holds no value.
     */
    private var transactionId: String? = null
    private var captureControl: ContestCaptureControl? = null
    private var contestResult: ContestResult? = null
    /**
     * Copied from the control's attempts and kept separate from viewModel.attemptCount; nothing
     * here changes it later, and it is the count that retries send to the service.
     */
    private var attemptCount: Int = 0
    /**
     * Shared singleton, so its attempt counter and status outlive this fragment instance.
     */
    private val viewModel: ContestViewModel = ContestViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            // Get the ContestCaptureControl
            captureControl = ContestControlProvider.getControl(activity)

            // Get values from capture control
            transactionId = captureControl?.transactionId?.value?.value
            // let keeps the zero default when attempts holds no value.
            captureControl?.attempts?.value?.value?.let { attemptCount = it }
            contestResult = captureControl?.result?.value?.value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contest_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views
        closeButton = view.findViewById(R.id.contest_close_iv)
        resultIcon = view.findViewById(R.id.contest_result_icon)
        messageText = view.findViewById(R.id.contest_result_success)
        titleText = view.findViewById(R.id.contest_result_title)
        secondaryTitleText = view.findViewById(R.id.contest_result_secondary_title)
        descriptionText = view.findViewById(R.id.contest_result_description)
        primaryButton = view.findViewById(R.id.contest_btn_primary)
        secondaryButton = view.findViewById(R.id.contest_btn_secondary)

        // Sent empty with either navigation event.
        val exampleBundle = Bundle()

        // Counts this display as one attempt before a screen is chosen; the limit check below sees
        // the incremented value.
        viewModel.attemptCount++

        // Decide which screen to show based on the result
        when (contestResult) {
            ContestResult.OK -> {
                showSuccess()
                NavigationEvents.instance.dispatcher
                    .navigate(
                        NavigationEvent.CONTEST_END,
                        exampleBundle
                    )
            }

            else -> {
                // A null result also lands here; with the counter at 2 after the increment the
                // retry screen shows, at 3 the final error.
                if (viewModel.attemptCount < 3) showRetry(view)
                else showError()
                NavigationEvents.instance.dispatcher
                    .navigate(
                        NavigationEvent.CONTEST_ERROR,
                        exampleBundle,
                    )
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view and back presses
        // are consumed only while this screen is shown.
        val compat = BackPressedCallback()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, compat)
    }

    /**
     * Build result fragment on success call
     */
    private fun showSuccess() {
        // Restores the views that showRetry or showError may have hidden.
        titleText.visibility = View.VISIBLE
        secondaryTitleText.visibility = View.VISIBLE
        secondaryButton.visibility = View.VISIBLE

        resultIcon.setImageResource(R.drawable.ic_contest_check_green)
        messageText.text = "CONGRATULAZIONI!"
        titleText.setText(R.string.contest_result_title_placeholder)
        secondaryTitleText.setText("Continua a pagare con Pagavia ed aumenta le possibilità di vincere!")
        descriptionText.setText(R.string.contest_result_description_placeholder)
        descriptionText.textSize = 16f
        primaryButton.text = "Torna al dettaglio"
        secondaryButton.text = "Torna alla home"

        // Only success offers home; primary and close both return to the receipt.
        secondaryButton.setOnClickListener {
            NavigationHelper.get(requireActivity()).navigateHome()
        }
        // users can navigate to previous fragment
        primaryButton.setOnClickListener { navigateToReceipt(this) }
        closeButton.setOnClickListener { navigateToReceipt(this) }
        // showError sets ERROR here instead, and showRetry leaves the status as it was.
        ContestViewModel.instance.status = ContestStatus.COMPLETED
    }

    /**
     * Build result fragment on final error call
     */
    private fun showError() {
        titleText.visibility = View.GONE
        secondaryTitleText.visibility = View.GONE
        // The final error offers a single action, so the secondary button is hidden.
        secondaryButton.visibility = View.GONE
        resultIcon.setImageResource(PciR.drawable.ic_contest_x_red)
        messageText.text = "Ci dispiace! \n Si è verificato un errore"
        // Applied only while attached to a context; otherwise the message keeps its previous
        // colour.
        context?.let { messageText.setTextColor(ContextCompat.getColor(it, PciR.color.red)) }
        descriptionText.text = "Non è stato possibile partecipare al \n concorso"

        primaryButton.text = "Torna al dettaglio"

        // users can navigate to previous fragment
        primaryButton.setOnClickListener { navigateToReceipt(this) }
        closeButton.setOnClickListener { navigateToReceipt(this) }
        viewModel.status = ContestStatus.ERROR
    }

    /**
     * Build result fragment on an error that can still be retried
     */
    private fun showRetry(view: View) {
        titleText.visibility = View.GONE
        secondaryTitleText.visibility = View.GONE

        resultIcon.setImageResource(PciR.drawable.ic_contest_x_red)
        messageText.text = "Ci dispiace! \n Si è verificato un errore"
        context?.let { messageText.setTextColor(ContextCompat.getColor(it, PciR.color.red)) }
        descriptionText.text = "Effettua un altro tentativo \n per partecipare al concorso"

        primaryButton.text = "Riprova"

        secondaryButton.text = "Torna al dettaglio"

        // users can navigate to previous fragment
        primaryButton.setOnClickListener { retryRequest(this, view) }
        secondaryButton.setOnClickListener { navigateToReceipt(this) }
        closeButton.setOnClickListener { navigateToReceipt(this) }
    }

    /**
     * Navigate to receipt fragment
     */
    private fun navigateToReceipt(contestResultFragment: ContestResultFragment) {
        contestResultFragment.activity?.let { activity ->
            val activity = NavigationHelper.get(activity)
            val navigationHandler = activity.navController

            // Pops back to the receipt screen when it is on the back stack; otherwise nothing
            // happens.
            navigationHandler.popBackStack(R.id.receiptSummaryFragment, false)
        }
    }

    /**
     * Retry the contest request
     */
    private fun retryRequest(contestResultFragment: ContestResultFragment, view: View) {
        // Show Loader
        LoaderController.showLoader()

        // Requires a non-null transactionId, since !! throws before any request is made, and sends
        // the attempt count read in onCreate, not the view model's counter.
        ContestService.requestCaptureRetry(
            contestResultFragment.transactionId!!,
            contestResultFragment.attemptCount
        ) {
            // Each reply counts as one more attempt, so the same under-three rule picks between
            // another retry screen and the final error.
            viewModel.attemptCount++
            when (it) {
                ContestResult.OK -> {
                    // The loader is hidden in both branches before the views are redrawn.
                    LoaderController.hideLoader()
                    showSuccess()
                }

                else -> {
                    LoaderController.hideLoader()
                    if (viewModel.attemptCount < 3) showRetry(view)
                    else showError()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Only delegates; the view fields stay assigned until the next onViewCreated replaces
        // them.
        super.onDestroyView()
    }

    /**
     * Enabled from construction with an empty handler, so the dispatcher treats every back press
     * as handled and no navigation happens.
     */
    class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // No-op: Block back navigation
        }
    }
}
