package app

// The OTP answer as app/OtpResultDeserializer.kt reads it.

/** The answer's error: code, description and message. */
typealias OtpError = o.ErrorDetail

/** Whether the code was accepted, or the answer's error. */
class DeserializedResponse(val success: Boolean, val error: OtpError?)
