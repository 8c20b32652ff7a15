package o

/**
 * Represent the basic object to use in order to request OS Enrollment.
 * @property action as [String] represent the operation type.
 * @property crsmId as [String] represent the customer identifier.
 * @property source as [String] represent the source of the request.
 * */


data class OSEnrollmentRequest(
    var action: String? = null,
    var crsmId: String? = null,
    var source: String? = null
)
