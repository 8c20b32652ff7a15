package o

/** The answer of the last login: [error] is the backend's refusal, null when the login went through. */
class LoginResponse(val error: ErrorResponse?)
