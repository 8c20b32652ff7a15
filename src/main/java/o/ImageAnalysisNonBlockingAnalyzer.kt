/*
 * Parses a JSON list of competition entries into label lists kept on the ConfigHolder singleton,
 * then posts that holder to a live data through the launcher. The input may be a bare array or an
 * object carrying a "result" array. For each entry with an "id", its "labels" are turned into
 * ParsedLabel records. Id 0 replaces the shared label list, and other ids replace their own map
 * slot. The nested CacheAnalyzingImageProxy keeps the last instance built by create, plus static
 * helpers for city lookup and card-name codes.
 */
package o

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.Serializable
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class ImageAnalysisNonBlockingAnalyzer(private val partnerConnectivityManager: TakePictureLauncher, private val partnerViewModel: ImageAnalysisDefaults) : JsonDeserializer<Any> {

    open class NationList(@JvmField val listOfNations: List<String>?)

    /**
     * The constructor is private, so instances come only from create.
     */
    open class CacheAnalyzingImageProxy private constructor(private val version: String?, @JvmField val vendors: QualityRegistry?) :
        Serializable {

        lateinit var nationList: NationList

        lateinit var cities: CityList

        private lateinit var ixmetorPointsServicesAggregator: CaptureBundle

        private var translationsMap: HashMap<Int, ArrayList<Any>> = HashMap()

        companion object {

            // The serial version is fixed so serialized instances stay readable while the class
            // shape is unchanged.
            private const val serialVersionUID = 40L

            @JvmStatic
            var instance: CacheAnalyzingImageProxy? = null
                private set

            @JvmStatic
            fun create(
                allVendor: String?,
                hierarchyCache: QualityRegistry?
            ): CacheAnalyzingImageProxy {

                // Each call overwrites the static instance, so the most recent create wins.
                instance = CacheAnalyzingImageProxy(allVendor, hierarchyCache)

                return instance as CacheAnalyzingImageProxy
            }

            @JvmStatic
            fun fromLong(eventCityID: Long): JpegConstraints {

                // The id is looked up by its decimal text, so 42L searches for "42".
                return CityCache.Instance.find(eventCityID.toString())
            }

            @JvmStatic
            fun cardTypeOf(cardName: String?): Int {

                // Null maps to 0, the same code as an unrecognised name.
                if (cardName == null)
                    return 0

                // Lowercasing first means "VISA" and "Visa" both give 4, while an unlisted name
                // such as "discover" gives 0.
                return when (cardName.lowercase(Locale.getDefault())) {
                    "visa" -> 4
                    "maestro" -> 2
                    "amex" -> 1
                    "mastercard" -> 3
                    "visa electron" -> 5
                    else -> 0
                }
            }
        }


    }

    override fun deserialize(
        root: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {

        // The nested functions below capture this holder and write into it.
        val configHolder = ConfigHolder.getInstance()

        fun parseCompetitionInfo(competition: JsonObject) {

            fun parseLabel(array: JsonArray): ArrayList<ParsedLabel> {

                val hashtags = ArrayList<ParsedLabel>()

                for (label in array) {

                    // asJsonObject throws if an element is not an object. Entries lacking "key" or
                    // "value" are dropped silently.
                    val entry = label.asJsonObject
                    if (entry.has("key") && entry.has("value")) {
                        val key = entry["key"].asString
                        val value = entry["value"].asString
                        val hashtag = ParsedLabel()
                        hashtag.key = key
                        // a delimited value carries up to four parts
                        if (value.contains(configHolder.delimiter, true)) {
                            // For a value shaped like "a" D "bS" D "c" D "d", where D is the
                            // delimiter and S the second delimiter, this gives value "a", flag
                            // true, third "c" and fourth "d". Any parts after the fourth are
                            // ignored.
                            val parts = value.split(configHolder.delimiter)
                            hashtag.value = parts.firstOrNull()
                            // With no second part, the flag is false.
                            hashtag.flag =
                                parts.getOrNull(1)?.contains(configHolder.secondDelimiter, true) ?: false
                            // A missing or blank part leaves that field at its default.
                            if (!parts.getOrNull(2).isNullOrBlank()) {
                                hashtag.thirdPart = parts[2]
                            }
                            if (!parts.getOrNull(3).isNullOrBlank()) {
                                hashtag.fourthPart = parts[3]
                            }
                        } else {
                            hashtag.value = value
                        }

                        hashtags.add(hashtag)
                    }
                }

                return hashtags
            }


            // The id must be numeric, otherwise asInt throws.
            val key = competition["id"].asInt

            // Missing or non-array labels yield an empty list, which still replaces whatever was
            // stored for this id.
            val eventsArray = if (competition.has("labels") && competition["labels"].isJsonArray) competition["labels"].asJsonArray else null

            val hashtags = if (eventsArray != null) parseLabel(eventsArray) else ArrayList<ParsedLabel>()

            // id 0 holds the labels shared by all; the others are kept per id
            if (key == 0) {
                // Clearing before adding makes this a replacement rather than an append, and keeps
                // the same list object.
                configHolder.commonLabels.clear()
                configHolder.commonLabels.addAll(hashtags)
            } else
                configHolder.labelsById[key] = hashtags
        }

        fun parseCompetitionList(competitions: JsonArray) {

            // Entries are handled in order, so a repeated id is overwritten by the later one.
            for (el in competitions) {
                val item = el.asJsonObject
                if (item.has("id")) {
                    parseCompetitionInfo(item)
                }
            }
        }


        if (root is JsonArray) {
            parseCompetitionList(root)
        } else {

            var result: JsonArray? = null
            // An object without an array "result" changes nothing, yet the holder is still posted
            // and returned.
            if (root != null &&
                root.asJsonObject.has("result") &&
                root.asJsonObject["result"].isJsonArray)
                result = root.asJsonObject["result"].asJsonArray

            if (result != null) {
                parseCompetitionList(result)
            }
        }

        // This is the same singleton the parsers filled.
        val configId = ConfigHolder.getInstance()

        this.partnerConnectivityManager.launchPostResult(partnerViewModel) {
            // postValue hands the value over to the main thread for observers.
            partnerViewModel.liveData.postValue(configId)
        }

        // The return value is the holder itself, not a new object of typeOfT.
        return configId
    }

}
