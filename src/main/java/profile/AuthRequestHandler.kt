package profile

import o.ProfileViewModel

/** The profile requests' handler: its callbacks post their outcome to [profileViewModel]. */
class AuthRequestHandler(val profileViewModel: ProfileViewModel)
