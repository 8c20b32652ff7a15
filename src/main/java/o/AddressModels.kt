package o

/** The parts of an address that the address check answers with. */
class AddressModels {
    /** The kind of street (via, piazza ...). */
    data class Toponym(val code: String? = null, val name: String? = null)
}
