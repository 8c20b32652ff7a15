package profile

import o.ProfileViewModel

/** Sends the profile's authenticated requests and posts their answers to [profileViewModel]. */
class AuthRequestHandler(val profileViewModel: ProfileViewModel)
