/*
 * Holds one store point as Gson reads it from JSON through the SerializedName keys, and can be
 * passed between components because it is Serializable. The second constructor maps the answer's
 * own field names onto the primary constructor, with coordinates and distance required to be
 * non-null. The private raw fields are read only through zip, timetables, equals, hashCode and
 * toString. timetables rebuilds the weekly hours from the single workTime string on every read.
 * For example, "08:00 - 12:30/ 15:00 - 19:00" gives seven entries, each holding 08:00, 12:30,
 * 15:00 and 19:00. A string that does not split into exactly two halves, each with one " - ",
 * gives null.
 */
package o

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Fields marked JvmField are plain public fields to Java callers. address, latitude, longitude and
 * name are var and can be reassigned after parsing; the other fields are fixed.
 */
class AlbeLorPoint(
    @JvmField @SerializedName("address") var address: String?,
    @JvmField @SerializedName("email") val email: String?,
    @SerializedName("work_time") private val workTime: String?,
    @JvmField @SerializedName("latitude") var latitude: Double?,
    @JvmField @SerializedName("longitude") var longitude: Double?,
    @SerializedName("distance") private val distance: Double?,
    @JvmField @SerializedName("name") var name: String?,
    @JvmField @SerializedName("phone") val phone: String?,
    @SerializedName("codice_punto_vendita") private val codicePuntoVendita: String?,
    @JvmField @SerializedName("comune") val comune: String?,
    @SerializedName("cap") private val cap: String?
) : Serializable {

    /** A point as the store locator's answer gives it (PointOfSaleDeserializer). */
    constructor(addreess: String?, email: String?, orari: String?, latitude: Double, longitude: Double, distance: Double,
                insegna: String?, telefono: String?, descrizione: String?, comune: String?, cap: String?) :
            this(address = addreess, email = email, workTime = orari, latitude = latitude, longitude = longitude, distance = distance,
                name = insegna, phone = telefono, codicePuntoVendita = descrizione, comune = comune, cap = cap)

    /** The postal code. */
    val zip: String? get() = cap

    /**
     * The opening hours, one a day from Monday: the answer's hours (workTime, "open - close/ open -
     * close") hold for each day; a time that the answer lacks ("null") is none.
     */
    val timetables: ArrayList<Timetable>?
        get() = workTime?.split("/")?.map { half -> half.split(" - ").map { it.trim().takeUnless { time -> time.isEmpty() || time == "null" } } }
            ?.takeIf { it.size == 2 && it.all { half -> half.size == 2 } }
            ?.let { (am, pm) -> DAYS.mapTo(ArrayList()) { Timetable(it, am[0], am[1], pm[0], pm[1]) } }

    /**
     * Two points are equal only when all eleven fields match, private ones included; two nulls in
     * the same field count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbeLorPoint) return false

        return address == other.address &&
                email == other.email &&
                workTime == other.workTime &&
                latitude == other.latitude &&
                longitude == other.longitude &&
                distance == other.distance &&
                name == other.name &&
                phone == other.phone &&
                codicePuntoVendita == other.codicePuntoVendita &&
                comune == other.comune &&
                cap == other.cap
    }

    /**
     * Folds the same eleven fields in the same order as equals, multiplying by 31 at each step and
     * using 0 for a null field.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (workTime?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (codicePuntoVendita?.hashCode() ?: 0)
        result = 31 * result + (comune?.hashCode() ?: 0)
        result = 31 * result + (cap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AlbeLorPoint(address=$address, email=$email, workTime=$workTime, latitude=$latitude, longitude=$longitude, " +
                "distance=$distance, name=$name, phone=$phone, codicePuntoVendita=$codicePuntoVendita, comune=$comune, cap=$cap)"
    }

    /**
     * The order of DAYS is the order of the entries that timetables builds.
     */
    private companion object {
        val DAYS = listOf("LUNEDI", "MARTEDI", "MERCOLEDI", "GIOVEDI", "VENERDI", "SABATO", "DOMENICA")
    }
}
