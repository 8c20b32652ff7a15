/*
 * Builds a store search path from a rounded coordinate pair and a service selection, then sends it
 * with the application bearer token; the reply is parsed into an array of StorePoint and handed to
 * onListRetrieved, while errors go to errorResponse.
 */
package o

import java.text.DecimalFormat
import java.text.NumberFormat

class StoreLocator : RequestSender() {

    fun fetchStores(lat: Double, lon: Double, servicesFilter: String?, albeLorPointsServices: Array<AlbeLorPointService>, onListRetrieved: (Array<StorePoint>) -> Unit, errorResponse: (ErrorResponse) -> Unit) {
        // At most five decimals with trailing zeros dropped, so 45.4642035 becomes 45.4642; the
        // replace turns a locale's comma separator into a dot.
        val formattedCoord: NumberFormat = DecimalFormat("#.#####")
        val baseString = "/vertical/example/wrapper/stores/1.0.0/%1\$s/%2\$s"
        val builderUrl = StringBuilder(String.format(baseString, formattedCoord.format(lat).replace(",", "."),
                formattedCoord.format(lon).replace(",", ".")))
        appendServiceIds(builderUrl, albeLorPointsServices, servicesFilter)
        request(ApiConstants.BEARER_APPLICATION_TOKEN, builderUrl.toString(),
                ResponseHandler(Array<StorePoint>::class.java, StorePointsDeserializer(), StoreListCallback(onListRetrieved), ErrorForwarder(errorResponse)))
    }

    private fun appendServiceIds(buildUrl: StringBuilder, albeLorPointsServices: Array<AlbeLorPointService>, servicesFilter: String?) {
        buildUrl.append("?numberOfResults=100&services=")
        // Array ids win, joined by commas, so ids 3 and 7 give services=3,7; servicesFilter is
        // used only for an empty array, and DEFAULT if it is null too.
        if (albeLorPointsServices.isEmpty()) {
            if (servicesFilter != null) {
                buildUrl.append(servicesFilter)
            } else {
                buildUrl.append("DEFAULT")
            }
        } else {
            for (i in albeLorPointsServices.indices) {
                buildUrl.append(albeLorPointsServices[i].id).append(if (i == albeLorPointsServices.size - 1) "" else ",")
            }
        }
    }
}
