package profile

/** A profile request's answer, posted to the profile view model: its message, description and code (none for a cleared answer). */
class ApiResponse(val message: String? = null, val description: String? = null, val code: String? = null)
