package app

import o.ProfileViewModel

/**
 * The field is public and mutable so Java callers can swap the held view model.
 */
class ProfileViewModelHolder(@JvmField var profileViewModel: ProfileViewModel) {


}
