/*
 * Gson streaming adapter for SensorRect built on CameraSettings. writeObject wraps writeFields in
 * a JSON object, and readObject walks each member, asking the field binding which field the next
 * value fills.
 */
package app

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

public class SensorRectAdapter : CameraSettings {

    public constructor(code: String, name: String) : super(code, name)

    public fun writeObject(
        gson: Gson?,
        jsonWriter: JsonWriter,
        sensorRect: SensorRect,
    ) {
        jsonWriter.beginObject()
        writeFields(jsonWriter, sensorRect)
        jsonWriter.endObject()
    }

    public fun readObject(
        gson: Gson?,
        jsonReader: JsonReader,
        fieldBinding: FieldBinding<SensorRect>,
    ) {
        jsonReader.beginObject()
        // Loops until the members run out, so an empty object reads nothing.
        while (jsonReader.hasNext()) {
            readField(
                jsonReader,
                fieldBinding.nextField(jsonReader)
            )
        }
        jsonReader.endObject()
    }

    public constructor() : super()
}
