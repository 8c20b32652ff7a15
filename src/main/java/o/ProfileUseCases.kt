package o

/** The profile's use cases, built from its view model ([UseCasesHolder]); no caller reads anything of them. */
class ProfileUseCases(val viewModel: ProfileViewModel)
