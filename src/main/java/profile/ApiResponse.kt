package profile

/** A profile request's answer, posted to the profile view model. */
class ApiResponse
