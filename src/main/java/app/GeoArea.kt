package app

import com.google.gson.annotations.SerializedName

/**
 * A place of the backend's geography (/wrapper/ncp/...): a country, region, province or city, by
 * its code and name.
 */
data class GeoArea(
    val code: String? = null,
    @SerializedName(value = "name", alternate = ["country", "cityName"])
    val name: String? = null,
)
