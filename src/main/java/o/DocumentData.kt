package o

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * A card document as the backend keeps it: its id ([pid]), title, date, the date it was stored
 * and its codes; [definitionId] is the kind of document (app.CardDocumentType's type) that a row
 * of the documents screen sends it as.
 */
data class DocumentData(
    var definitionId: String? = null,
    var pid: String? = null,
    var title: String? = null,
    var date: String = "",
    var storageDate: String = "",
    var documentCode: String? = null,
    var modelCode: String? = null,
) : Serializable {

    /** The request for this document's file: this document with the dates as the request takes them. */
    fun toReport(date: String, storageDate: String) = copy(date = date, storageDate = storageDate)

    fun toJson(): JsonObject = Gson().toJsonTree(this).asJsonObject
}
