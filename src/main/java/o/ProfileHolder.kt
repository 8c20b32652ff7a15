/*
 * Builds one ProfileBinder from the given view model when constructed.
 */
package o

class ProfileHolder(viewModel: ProfileViewModel) {
    val binder = ProfileBinder(viewModel)
}
