package app

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Gson adapter that maps ScreenAction to and from integer codes through the injected code reader
 * and writer.
 */
class ScreenActionTypeAdapter(
    private val codeReader: ActionCodeReader,
    private val codeWriter: ActionCodeWriter
) : TypeAdapter<ScreenAction>(), Marker {

    /**
     * Write JSON (if [value] is not null) using [JsonWriter].
     */
    @Throws(IOException::class)
    override fun write(
        writer: JsonWriter,
        value: ScreenAction?
    ) {
        // Null is written as JSON null without calling the code writer.
        if (value == null) {
            writer.nullValue()
            return
        }

        // Code written through the code writer for each action
        val code = when (value) {
            ScreenAction.CONFIRM_PASSWORD -> 41
            ScreenAction.UPDATE_MAIL -> 250
            ScreenAction.FULL -> 147
            ScreenAction.MIG_FULL -> 67
            ScreenAction.MIG_LIGHT -> 148
            ScreenAction.LIGHT -> 92
            else -> -1
        }
        // Actions not listed above are written as -1.
        codeWriter.write(writer, code)
    }

    /**
     * Read a [ScreenAction] from its code using [JsonReader] and the code reader; unknown codes give null.
     */
    @Throws(IOException::class)
    override fun read(reader: JsonReader): ScreenAction? {
        val code = codeReader.read(reader)
        return when (code) {
            9 -> ScreenAction.CONFIRM_PASSWORD
            178 -> ScreenAction.UPDATE_MAIL
            174 -> ScreenAction.FULL
            202 -> ScreenAction.MIG_FULL
            53 -> ScreenAction.MIG_LIGHT
            30 -> ScreenAction.LIGHT
            else -> null
        }
    }

}
