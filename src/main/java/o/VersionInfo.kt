package o

enum class VersionInfo(private val description : String) {
    SP("SP"),
    DPM("DPM"),
    DPC("DPC");

    /**
     * Returns the description, which matches each constant's name, e.g. "DPM".
     */
    override fun toString(): String {
        return description
    }

    /** A version given by its number. */
    class Entry(val number: Int)
}
