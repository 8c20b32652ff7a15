/*
 * Extracts the document list from a DocumentsResponse and hands it, possibly null, to callback.
 */
package o

import kotlin.jvm.internal.Lambda

class DocumentsCallback(
    private val callback: (List<Document>?) -> Unit
) : Lambda<Unit>(1), (DocumentsResponse) -> Unit {
    override fun invoke(response: DocumentsResponse) {
        callback(response.documents)
    }
}
