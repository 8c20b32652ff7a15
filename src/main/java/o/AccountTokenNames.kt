package o

import com.google.gson.JsonObject

// The account token, country list and option list deserializers' types under the names they use.

/** The JSON field readers under the name that the deserializers use. */
typealias JsonValues = JsonReaders

/** An error's code, description and message. */
typealias CaptureCallbackAdapter = ErrorDetail
typealias ImageAvailableListener = ErrorDetail

/** [name]'s text in [item], or [default] when [item] or the field is missing. */
fun JsonReaders.Companion.getOptionalPermission(item: JsonObject?, name: String?, default: String?): String? =
    if (item == null) default else JsonReaders.getString(item, name, default)

/** The account token answer: the token, or the error that stopped it; [status] 2 on success, 1 on error. */
class CameraSelectionOptimizer(val result: String?, val error: CaptureCallbackAdapter?, val status: Int)

/** The names of the countries in the list. */
class CountryListResponse(val countries: ArrayList<String>)

/** An option of a list: its id and its description. */
class OptionItem(val id: Int, val description: String?)
