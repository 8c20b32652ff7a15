package o

/** The profile screen, through which [RatioPublisher] posts the profile's data to [profileViewModel]. */
class ProfileScreen(val profileViewModel: ProfileViewModel)
