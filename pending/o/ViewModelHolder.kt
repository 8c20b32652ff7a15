/*
 * Wraps the given view model in a new ProfileInteractor, exposed read-only.
 */
package o

class ViewModelHolder {
    val interactor: ProfileInteractor

    constructor(viewModel: ResultViewModel) {
        interactor = ProfileInteractor(viewModel)
    }
}
