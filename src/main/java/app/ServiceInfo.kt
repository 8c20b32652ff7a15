package app

/** The service's notes on the user: [validationMail] 1 while the e-mail address waits for its validation. */
class ServiceInfo(val validationMail: Int)
