package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import it.albelor.profile.R
import java.util.HashMap

class ConfirmEmailFragment : Fragment() {

    private var cache: HashMap<*, *>? = null

    /** View-model relativo anche alla schermata "EmailChangeScreen" */
    private var viewModel: ResultViewModel? = null

    /** Chiamata alla schermata "EmailChangeScreen" */
    var emailScreen: EmailChangeScreen? = null

    /**
     * @param inflater Per fare l'inflate della view.
     * @param container Container di base.
     * @param savedInstanceState Eventuale stato dell'istanza salvato.
     *
     * @return La vista creata.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirm_email, container, false)
    }

    /**
     * @param view Vista appena creata.
     * @param savedInstanceState Eventuale stato dell'istanza salvato.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Imposto il SoftInputMode a "adjustPan" quando mi trovo nella schermata corrente.
        val window = activity?.window
        // Set on every view creation; it is not restored when leaving this screen.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Without an activity, viewModel and emailScreen stay null, so the observers below are
        // never registered.
        activity?.let { activity ->

            // Recupero i ViewModel e le altre informazioni utili.
            viewModel = ViewModelProvider(this.activity!!).get(ResultViewModel::class.java)
            emailScreen = EmailChangeScreen(activity)

        }

        // Osservo gli eventi di successo e di errore.
        viewModel?.successState?.observe(viewLifecycleOwner, ConfirmEmailSuccessObserver(this))
        viewModel?.errorState?.observe(viewLifecycleOwner, ConfirmEmailErrorObserver(this))

        // Specifico il BackPressedCallback per gestire lo stack di navigazione.
        val onBackPressedCallback = ConfirmEmailBackPressedCallback(fragment = this)
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

    }

    /**
     * Invocato quando la vista viene distrutta.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Pulisce la cache.
        cache?.clear()
    }

    companion object {

        /**
         * Gives the observers and the back callback access to the private view model; null before
         * onViewCreated has run with an activity.
         */
        fun viewModelOf(fragment: ConfirmEmailFragment): ResultViewModel? {
            return fragment.viewModel
        }

    }
}
