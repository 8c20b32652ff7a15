package o

/** The profile's helper, over the view model that holds the profile it works on. */
class ProfileHelper(val profileViewModel: ProfileViewModel)
