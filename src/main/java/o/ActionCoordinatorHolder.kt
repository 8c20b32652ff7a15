/*
 * Builds one ActionCoordinator from the given ResultViewModel and exposes it.
 */
package o

class ActionCoordinatorHolder(
    viewModel: ResultViewModel
) {

    val coordinator = ActionCoordinator(viewModel)
}
