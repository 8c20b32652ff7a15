/*
 * Serializable holder for an optional, mutable list of report documents.
 */
package o

import java.io.Serializable

data class CardReportResult internal constructor(
    var documents: List<ReportDocument>? = null
) : Serializable
