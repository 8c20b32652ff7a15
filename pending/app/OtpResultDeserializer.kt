package app

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class OtpResultDeserializer : JsonDeserializer<Any> {
    /**
     * Gson calls this to deserialize a json's response.
     *
     * @param json the json data to deserialize
     * @return the Result deserialized object.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {
        // A present "error" key takes priority over "result", so a body holding both deserializes
        // as a failure.
        return if (json.asJsonObject.has("error")) {
            // a JSON null "error" is treated as missing
            val jsonOtpError: JsonElement? = json.asJsonObject.get("error").let {
                // A JSON null "error" becomes null here, and the !! on the next line then throws.
                if (it == null || it.isJsonNull) null else it
            }
            // Each missing field stays null rather than defaulting to an empty string.
            val code: String? = if (jsonOtpError!!.asJsonObject.has("code")) {
                getString(jsonOtpError.asJsonObject, "code", null)
            } else null
            val description: String? = if (jsonOtpError.asJsonObject.has("description")) {
                getString(jsonOtpError.asJsonObject, "description", null)
            } else null
            val message: String? = if (jsonOtpError.asJsonObject.has("message")) {
                getString(jsonOtpError.asJsonObject, "message", null)
            } else null
            val otpError = OtpError(code, description, message)
            DeserializedResponse(false, otpError)
        } else if (json.asJsonObject.has("result")) {
            // This repeats the outer has("result") check, so the false branch is never reached.
            val success: Boolean = if (json.asJsonObject.has("result")) {
                getBoolean(json, "result")
            } else false
            DeserializedResponse(success, null)
        } else {
            // A body with neither "error" nor "result" is read as a failure with no error details.
            DeserializedResponse(false, null)
        }
    }

    /**
     * The no-arg constructor is private, so code outside the class must use the full constructor;
     * all fields stay public and mutable.
     */
    class ShapeModel private constructor() : ContentFactory {
        @JvmField var name: String? = null
        @JvmField var kind: ModelKind? = null
        @JvmField var colors: ColorsValue? = null
        @JvmField var intValue: IntValue? = null
        @JvmField var firstPoint: PointValue? = null
        @JvmField var secondPoint: PointValue? = null
        @JvmField var floatValue: FloatValue? = null
        @JvmField var cap: LineStyle.Cap? = null
        @JvmField var join: LineStyle.Join? = null
        /**
         * Left at 0 when the no-arg constructor is used.
         */
        @JvmField var limit: Float = 0f
        @JvmField var floatValues: List<FloatValue>? = null
        @JvmField var offset: FloatValue? = null
        @JvmField var hidden: Boolean = false

        constructor(
            name: String?,
            kind: ModelKind?,
            colors: ColorsValue?,
            intValue: IntValue?,
            firstPoint: PointValue?,
            secondPoint: PointValue?,
            floatValue: FloatValue?,
            cap: LineStyle.Cap?,
            join: LineStyle.Join?,
            limit: Float,
            floatValues: List<FloatValue>?,
            offset: FloatValue?,
            hidden: Boolean
        ) : this() {
            this.name = name
            this.kind = kind
            this.colors = colors
            this.intValue = intValue
            this.firstPoint = firstPoint
            this.secondPoint = secondPoint
            this.floatValue = floatValue
            this.cap = cap
            this.join = join
            this.limit = limit
            this.floatValues = floatValues
            this.offset = offset
            this.hidden = hidden
        }

        override fun createContent(host: ContentHost?, layer: ContentLayer?): Content {
            // Passes this model itself, not a copy, so later field changes are seen by the
            // content.
            return ModelContent(host, layer, this)
        }
    }
}
