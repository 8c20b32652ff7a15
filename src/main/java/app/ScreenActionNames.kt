package app

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** The screen that app/ScreenActionTypeAdapter.kt reads from, and writes as, its code. */
enum class ScreenAction { CONFIRM_PASSWORD, UPDATE_MAIL, FULL, MIG_FULL, MIG_LIGHT, LIGHT }

/** Reads a screen action's code. */
fun interface ActionCodeReader {
    fun read(reader: JsonReader): Int
}

/** Writes a screen action's code. */
fun interface ActionCodeWriter {
    fun write(writer: JsonWriter, code: Int)
}
