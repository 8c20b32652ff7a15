package profile

/** A profile request's answer: its message, description and code (all empty for a cleared answer). */
class ApiResponse(val message: String? = null, val description: String? = null, val code: String? = null)
