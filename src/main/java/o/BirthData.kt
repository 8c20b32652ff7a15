package o

import app.GeoArea

/** The user's birth data as the onboarding keeps it: name, surname, tax code, gender ("F"/"M"), date and place. */
data class BirthData(
    var name: String? = null,
    var surname: String? = null,
    var fiscalCode: String? = null,
    var gender: String? = null,
    var date: String? = null,
    var city: GeoArea? = null,
    var prov: GeoArea? = null,
    var country: GeoArea? = null,
)
