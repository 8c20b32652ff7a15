package o

/** The coordinator that [ActionCoordinatorHolder] builds over a view model; no file calls a member of it. */
class ActionCoordinator(viewModel: ResultViewModel)
