package o

import com.google.gson.JsonObject
import it.ixmetor.utility.startup.exceptions.StartUpFormatException
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The start-up status options as o/OptionParser.kt reads them: the answer's rows by valueMask id,
// each row one key and value of its entry's detail.

typealias OptionKind = app.OptionKind

/** A default option (key, value, kind). */
typealias OptionValue = app.OptionEntry

class OptionSet : ArrayList<OptionValue>()

/** The status string that the entries are keyed by. */
val StatusCode.label: String get() = value

/** What [indexOfKey][OptionParser] answers when no entry is there yet, or the key is blank. */
enum class MeteringConfig(val code: Int) { VALUE_MASK_NEW(-1), VALUE_MASK_IGNORE(-2) }

/** One status of the answer: its valueMask id ([key]), its rows' values, the status worked out and how to show it. */
class OptionEntry() : Serializable {
    var key: String? = null
    val detail = OptionDetail()
    var status: StatusCode? = null
    var descriptor: OptionDescriptor? = OptionDescriptor()
    var options: OptionSet? = null

    constructor(key: String?, detailKey: String?, detailValue: String?) : this() {
        this.key = key
        try {
            detail.setKeyValue(detailKey, detailValue)
        } catch (ex: StartUpFormatException) {
            status = StatusCode.ERROR
        }
    }
}

/** A status's values, from its rows' key and value. */
class OptionDetail : Serializable {
    var enabled: Boolean? = null
    var code: String? = null
    var date: Date? = null
    var extra: String? = null
    var startDate: Date? = null
    var endDate: Date? = null

    @Throws(StartUpFormatException::class)
    fun setKeyValue(key: String?, value: String?) {
        when (key) {
            "enabled" -> enabled = value?.toBooleanStrictOrNull() ?: throw StartUpFormatException("enabled: $value")
            "code" -> code = value
            "extra" -> extra = value
            "date" -> date = parseDate(value)
            "startDate" -> startDate = parseDate(value)
            "endDate" -> endDate = parseDate(value)
        }
    }

    private fun parseDate(value: String?): Date = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALY).parse(value ?: "")!!
    } catch (ex: ParseException) {
        throw StartUpFormatException("date: $value")
    }
}

/** How a status shows: its code, title, message and the buttons' actions. */
class OptionDescriptor : Serializable {
    var code: Int = 0
    var title: String? = null
    var message: String? = null
    var actions: Map<RecoveryAction, Int?>? = null
}

/** The value (a label resource) of each recovery button. */
class OptionSettings {
    val values = HashMap<RecoveryAction, Int?>()
}

/** Each status's code, title and text, and the buttons' settings, that the app gives the parser. */
class OptionSource {
    var settings: OptionSettings? = null
    val codes = HashMap<StatusCode, Int>()
    val labels = HashMap<StatusCode, String?>()
    val texts = HashMap<StatusCode, String?>()
}

/** The base of the start-up options' parser: its source and the reading of the answer's values. */
open class SessionOptionUnpacker {
    var source = OptionSource()

    /** Hears the detail of a maintenance found. */
    var detailListener: ((OptionDetail) -> Unit)? = null

    fun optionSource(): OptionSource = source
    fun codeMap(): Map<StatusCode, Int> = source.codes
    fun labelMap(): Map<StatusCode, String?> = source.labels
    fun textMap(): Map<StatusCode, String?> = source.texts

    fun getString(json: JsonObject?, name: String): String? =
        json?.get(name)?.takeUnless { it.isJsonNull }?.asString

    fun notifyDetail(detail: OptionDetail) {
        detailListener?.invoke(detail)
    }

    /** Whether now falls within the entry's start and end. */
    fun isOngoing(entry: OptionEntry): Boolean {
        val start = entry.detail.startDate ?: return false
        val end = entry.detail.endDate ?: return false
        val now = Date()
        return !now.before(start) && !now.after(end)
    }

    /** An entry with a status must say whether it is enabled. */
    @Throws(StartUpFormatException::class)
    fun checkFormat(entry: OptionEntry) {
        if (entry.status != null && entry.detail.enabled == null) throw StartUpFormatException("${entry.key}: no enabled")
    }

    /** The entries that have a status. */
    fun filterValid(list: ArrayList<OptionEntry>): ArrayList<OptionEntry> = ArrayList(list.filter { it.status != null })
}
