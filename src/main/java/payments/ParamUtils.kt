package payments

/** The bill SDK's parameter checks: the names of the missing or invalid ones, comma separated. */
object ParamUtils {
    @JvmStatic
    fun appendMissing(missing: String, name: String): String = if (missing.isEmpty()) name else "$missing, $name"

    /** "" when both coordinates are in range, else the names of those out of it. */
    @JvmStatic
    fun checkCoordinates(latitude: Double, longitude: Double): String {
        var wrong = ""
        if (!(latitude >= -90.0 && latitude <= 90.0)) wrong = appendMissing(wrong, "latitude")
        if (!(longitude >= -180.0 && longitude <= 180.0)) wrong = appendMissing(wrong, "longitude")
        return wrong
    }
}
