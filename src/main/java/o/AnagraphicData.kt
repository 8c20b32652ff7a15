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

    companion object {
        /** The data as the service takes it: a copy that shares its birth and residence parts. */
        fun normalize(data: AnagraphicData): AnagraphicData = data.copy()
    }
}
