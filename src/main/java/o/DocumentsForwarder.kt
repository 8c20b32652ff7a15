/*
 * Hides the loader and passes only the documents of a DocumentReportResult to the converter,
 * leaving the rest of the result behind.
 */
package o

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class DocumentsForwarder(
    private val converter: Function1<Any?, Unit>,
) : Lambda<Unit>(1), Function1<DocumentReportResult, Unit> {
    override fun invoke(result: DocumentReportResult) {
        LoaderController.hideLoader()
        converter.invoke(result.documents)
    }
}
