package o

import app.GeoArea

/** The address check's verdict on the city and the street ("OK" when found). */
data class GeoPoint(val city: GeoArea? = null, val street: GeoArea? = null)
