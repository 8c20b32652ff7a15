/*
 * Holds one shape model's settings in public mutable fields and, as a ContentFactory, turns itself
 * into drawing content. createContent hands this same object to ModelContent together with the
 * host and layer. The public constructor fills every field, while the private no-argument one
 * leaves them at null, false or 0.
 */
package app

// The rest of the first commit's app/OtpResultDeserializer.kt: Lottie's gradient stroke model nested in the
// OTP answer's deserializer (the library serves it); its types (ContentFactory, ModelKind, ColorsValue ...) no file declares.
class OtpResultDeserializer {
    /**
     * The no-argument constructor is private, so code outside this class must use the full
     * constructor.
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
        @JvmField var limit: Float = 0f
        @JvmField var floatValues: List<FloatValue>? = null
        @JvmField var offset: FloatValue? = null
        @JvmField var hidden: Boolean = false

        /**
         * Every argument is stored exactly as given, with no checks, so null values stay null.
         */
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

        /**
         * Each call builds a new ModelContent around this same model, passing host and layer
         * through even when they are null.
         */
        override fun createContent(host: ContentHost?, layer: ContentLayer?): Content {
            return ModelContent(host, layer, this)
        }
    }
}
