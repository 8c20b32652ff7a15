package o

/** A point of sale's opening hours on one day ([giorno]): morning and afternoon, opening and closing. */
class Timetable(
    var giorno: String? = null,
    var mattinaOn: String? = null,
    var mattinaOff: String? = null,
    var pomeriggioOn: String? = null,
    var pomeriggioOff: String? = null
) : java.io.Serializable
