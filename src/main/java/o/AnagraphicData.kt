package o

data class AnagraphicData(
    var birth: BirthData? = null,
    var residenceAddress: AddressData? = null
) {

    /**
     * Both parts may be null and print as "null".
     */
    override fun toString(): String {
        return "AnagraphicData(birth=$birth, residenceAddress=$residenceAddress)"
    }
}
