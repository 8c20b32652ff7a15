package app

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.findNavController
import o.ConfirmPersonalDataView
import it.albelor.onboarding.R

class ConfirmPersonalDataFragment : Fragment(R.layout.layout_os_confirm_personal_data) {
	@Suppress("ktlint:standard:property-naming")
	private val onboarding_nav_graph = R.id.onboarding_nav_graph

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		activity?.run {
			// Back presses are consumed and ignored on this screen
			requireActivity()
				.onBackPressedDispatcher
				.addCallback(viewLifecycleOwner) {
				}

			// Runs only while the fragment has an activity; touching onboardingViewModel here is
			// the first access and creates or fetches the graph-scoped instance.
			ConfirmPersonalDataView(this, view, onboardingViewModel, viewLifecycleOwner)
		}
	}

	private val backStackEntry by lazy {
		// Resolved lazily on first use, which must be after the fragment is attached to a
		// NavController containing onboarding_nav_graph, or this throws.
		findNavController().getBackStackEntry(onboarding_nav_graph)
	}
	private val storeProducer: () -> ViewModelStore = { backStackEntry.viewModelStore }

	// No custom factory, so the back stack entry's default factory is used
	private val customFactory: (() -> ViewModelProvider.Factory)? = null
	/**
	 * With customFactory null this always falls back to the back stack entry's default factory.
	 */
	private val factoryProducer: () -> ViewModelProvider.Factory = { customFactory?.invoke() ?: backStackEntry.defaultViewModelProviderFactory }

	// Scoped to the onboarding navigation graph's back stack entry
	private val onboardingViewModel by createViewModelLazy(OnboardingViewModel::class, storeProducer, factoryProducer)
}
