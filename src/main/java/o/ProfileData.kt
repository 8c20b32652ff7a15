package o

/** The profile's data, posted to [ProfileViewModel.mediaItem]. */
class ProfileData
