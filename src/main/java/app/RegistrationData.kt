/*
 * Mutable registration record with contact data and flags; the onboarding flag may be null.
 */
package app

class RegistrationData(
     var registrationId: String,
     var email: String,
     var msisdn: String,
     var isFullRegistration: Boolean,
     var isFingerprintEnabled: Boolean,
     var isRegistrationFromOnBoarding: Boolean?
) : RegistrationBase()
