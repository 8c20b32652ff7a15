/*
 * Builds a ParseResult from one object read through a TokenReader, matching each key against the
 * four names to read the name, index, value and hidden flag, and skipping any other key.
 */
package o

import java.io.IOException

internal object ConfigParser {
    // Keys for the name, index, value and hidden flag
    private val names = NameOptions.read("nm", "ind", "ks", "hd")

    @JvmStatic
    @Throws(IOException::class)
    fun parse(reader: TokenReader, context: ParseContext): ParseResult {
        // Keys absent from the input keep these defaults: index 0, null name and value, and not
        // hidden.
        var index = 0
        var name: String? = null
        var animatable: ValueHolder? = null
        var hidden = false

        while (reader.hasNext()) {
            when (reader.selectName(names)) {
                0 -> name = reader.nextString()
                1 -> index = reader.nextInt()
                2 -> animatable = ValueHolder(ValueParser.parse(reader, context, ParserDefaults.create(), ValueType.read))
                3 -> hidden = reader.nextBoolean()
                else -> {
                    reader.skipValue()
                }
            }
        }

        return ParseResult(name, index, animatable, hidden)
    }
}
