/*
 * Authorization screen. Once the view exists, it gets a proxy from the hosting activity and reads
 * an operation type and a TPP name from the arguments. It passes these, with the view, to an
 * AispAuthorizationLauncher. A back-press callback tied to the view lifecycle swallows back
 * navigation until the view is destroyed.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import it.albelor.profile.R

internal class Psd2AispAuthorizationFragment :
    Fragment(R.layout.fragment_psd2_aisp_authorization) {

    /**
     * Stays null until onViewCreated runs the lookup. It stays null if the fragment has no
     * activity at that point.
     */
    private var aispProxy: AispAuthorizationProxy? = null
    private var aispOperationType:String? = null
    private var tppName:String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            aispProxy = ViewModelLookup.lookup(it)
        }

        // The keys must match those the caller put in the arguments Bundle. A missing key or
        // missing arguments leave the field null.
        aispOperationType = arguments?.getString("aispOperationType")
        tppName = arguments?.getString("tppName")
        // The launcher is built only when the activity, operation type, proxy and name are all
        // non-null. If any is missing, the screen shows its layout with nothing wired and no
        // error.
        activity?.let {
            aispOperationType?.let { operationType ->
                aispProxy?.let { aispProxy ->
                    tppName?.let { tppName ->
                        AispAuthorizationLauncher(
                            activity = it,
                            view = view,
                            aispOperationType = operationType,
                            tppName = tppName,
                            viewModel = aispProxy
                        )
                    }
                }
            }
        }


        // Blocca il ritorno alla schermata precedente
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Non fare nulla: l'utente non può tornare indietro
        }
    }
    /**
     * Only delegates to super. No fields are cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
