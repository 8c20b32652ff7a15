/*
 * Pairs a FragmentActivity with ProfileUseCases built from the given ProfileViewModel.
 */
package o

import androidx.fragment.app.FragmentActivity

class UseCasesHolder(
    viewModel: ProfileViewModel,
    activity: FragmentActivity
) {
    @JvmField
    val activity: FragmentActivity = activity
    @JvmField
    val useCases: ProfileUseCases = ProfileUseCases(viewModel)
}
