package app

import com.google.gson.stream.JsonReader

/** The base of the generated models app/ExecutionStatus.kt and app/SensorRectAdapter.kt: a code and a name. */
typealias CameraSettings = o.CameraSettings

/** The member name writer of the generated models. */
typealias JsonFieldWriter = o.FieldNameWriter

/** Gives the id of the next member of a [SensorRect] (the name tables' number). */
fun interface FieldBinding<T> {
    fun nextField(reader: JsonReader): Int
}

/** The value that app/SensorRectAdapter.kt writes; no file reads a member of it. */
class SensorRect
