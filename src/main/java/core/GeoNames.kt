package core

import java.util.Date

// The geography service's (core/GeoService.kt) types under the names that it gives them.

typealias Country = app.GeoArea
typealias Province = app.GeoArea
typealias City = app.GeoArea
typealias TaxCodeResponse = o.TaxCodeDetails
typealias AddressResponse = o.AddressResponse
typealias EnrollmentResponse = app.OnboardingSession

/** A call's options: how many times it is tried again, and its timeout in milliseconds. */
fun RequestConfig(retries: Int, timeout: Int) = o.RequestOptions(retryCount = retries, timeoutMillis = timeout)

object DateFormatter {
    fun format(date: Date, pattern: String): String = o.DateFormatter.formatDate(date, pattern)
}
