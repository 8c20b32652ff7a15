/*
 * Builds URLs for the geography, tax-code, address and OBD enrollment endpoints and hands each one
 * to the inherited request method, always with the bearer user token. Each call wraps the caller's
 * success and failure lambdas in a ResponseTarget, which names the class to read the response as.
 * The country, province and city lookups add a date query parameter taken from the server-saved
 * timestamp, not from the device clock. No state is kept between calls, so the methods can be
 * called in any order.
 */
package core

import o.ApiConstants
import o.ErrorResponse
import o.RequestSender
import o.ResponseTarget
import com.google.gson.JsonObject
import it.albelor.helpers.utils.SystemDateManager
import java.util.Date

class GeoService : RequestSender() {
    fun getCountries(onSuccess: (Array<Country>) -> Unit, onFailure: (ErrorResponse) -> Unit) {
        val calendar = java.util.Calendar.getInstance()
        // Seeding the calendar from the saved server timestamp keeps the date parameter consistent
        // with server time even when the device clock is off.
        calendar.timeInMillis = SystemDateManager.getInstance().serverSavedTimestamp
        val url =
            "/vertical/acme/wrapper/ncp/countries/1.0.0/?date=" + DateFormatter.format(
                Date(
                    calendar.timeInMillis
                ), "yyyy-MM-dd"
            )
        // The success lambda receives the whole Country array as the ResponseTarget produced it,
        // and the failure lambda passes the ErrorResponse through unchanged.
        request(ApiConstants.BEARER_USER_TOKEN, url, ResponseTarget(
            Array<Country>::class.java,
            null, { countries -> onSuccess(countries) }) { errorResponse -> onFailure(errorResponse) })
    }

    fun getProvinces(
        onSuccess: (Array<Province>) -> Unit,
        onFailure: (ErrorResponse) -> Unit
    ) {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = SystemDateManager.getInstance().serverSavedTimestamp
        val url = "/vertical/acme/wrapper/ncp/provinces/1.0.0/?date=" + DateFormatter.format(
            Date(calendar.timeInMillis), "yyyy-MM-dd"
        )
        request(
            ApiConstants.BEARER_USER_TOKEN,
            url,
            ResponseTarget(
                Array<Province>::class.java,
                null,

                { provinces ->
                    onSuccess(provinces)
                },
                { errorResponse ->
                    onFailure(errorResponse)
                }
            )
        )
    }

    fun getCities(
        provinceCode: String,
        onSuccess: (Array<City>) -> Unit,
        onFailure: (ErrorResponse) -> Unit
    ) {
            val calendar = java.util.Calendar.getInstance()
            calendar.timeInMillis = SystemDateManager.getInstance().serverSavedTimestamp
        // The provinceCode is joined raw as a path segment before the query string, and nothing
        // here encodes it.
        val url = "/vertical/acme/wrapper/ncp/cities/1.0.0/" + provinceCode + "?date=" + DateFormatter.format(
            Date(calendar.timeInMillis), "yyyy-MM-dd"
        )
        request(ApiConstants.BEARER_USER_TOKEN, url, ResponseTarget(
            Array<City>::class.java,
            null, { cities -> onSuccess(cities) }) { errorResponse -> onFailure(errorResponse) })
    }

    fun checkTaxCode(
           urlParam: String,
            onResponse: (TaxCodeResponse) -> Unit,
            onFailure: (ErrorResponse) -> Unit
    ) {
            // The urlParam is appended to the path exactly as given, so the caller must supply a
            // complete, valid path suffix.
            val url =
                "/vertical/acme/wrapper/ncp/checkTaxCode/1.0.0/" + urlParam
            request(ApiConstants.BEARER_USER_TOKEN, url, ResponseTarget(
                TaxCodeResponse::class.java,
                null, { tax -> onResponse(tax) }) { errorResponse -> onFailure(errorResponse) })
    }

    fun getAddresses(
            urlParam: String,
            onResponse: (AddressResponse) -> Unit,
            onFailure: (ErrorResponse) -> Unit
    ) {
            // The urlParam is appended as-is here too, with no separator added and no escaping.
            val url =
                "/vertical/acme/wrapper/ncp/addresses/1.0.0/" + urlParam
            request(ApiConstants.BEARER_USER_TOKEN, url, ResponseTarget(
                AddressResponse::class.java,
                null, { address -> onResponse(address) }) { errorResponse -> onFailure(errorResponse) })
    }

    fun enrollObd(
            payload: JsonObject,
            response: (EnrollmentResponse) -> Unit,
            failure: (ErrorResponse) -> Unit
    ) {
          val url = "/vertical/acme/sm/enrollment/obd/1.0.0"
            // Unlike the other calls, this one passes a JSON payload and a RequestConfig with
            // retries set to 0 and a timeout of 30000.
            request(ApiConstants.BEARER_USER_TOKEN, url,
            payload,
            ResponseTarget(
                EnrollmentResponse::class.java,
                null,
                { response_ -> response(response_) },
                { error: ErrorResponse? -> failure(error ?: ErrorResponse()) }
            ),
            RequestConfig(retries = 0, timeout = 30000))
    }
}
