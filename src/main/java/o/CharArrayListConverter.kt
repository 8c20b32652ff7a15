package o

/** Turns character arrays back into strings. */
object CharArrayListConverter {
    @JvmStatic
    fun toStrings(list: List<CharArray>): List<String> = list.map { String(it) }
}
