/*
 * Models a serializable card report that JsonConverter can turn into a Gson JsonObject. The
 * constructor is private, so new instances come only from withDates. It copies an existing
 * report's pid, document code and model code, and sets new read and storage dates. Equality,
 * hashing and the text form each cover all five fields in the same order.
 */
package o

import java.io.Serializable

class CardReport private constructor(
    internal var pid: String,
    var date: String,
    var storageDate: String,
    internal var documentCode: CardReportDocCode,
    internal var modelCode: ModelCode
) : JsonConverter(), Serializable {

    companion object {
        /**
         * Returns a new report and leaves the given one unchanged. The document and model code
         * objects are shared by reference with the source report, so changing their fields affects
         * both reports.
         */
        fun withDates(report: CardReport, readDate: String, storageDateTime: String) = report.run {
            CardReport(
                pid,
                readDate,
                storageDateTime,
                documentCode,
                modelCode
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardReport) return false
        if (pid != other.pid) return false
        if (date != other.date) return false
        if (storageDate != other.storageDate) return false
        if (documentCode != other.documentCode) return false
        return modelCode == other.modelCode
    }

    override fun hashCode(): Int {
        // Fields are combined in the same order equals compares them, so two equal reports always
        // hash alike.
        var result = pid?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (storageDate?.hashCode() ?: 0)
        result = 31 * result + (documentCode?.hashCode() ?: 0)
        result = 31 * result + (modelCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardReport(pid=$pid, date=$date, storageDate=$storageDate, documentCode=$documentCode, modelCode=$modelCode)"
    }
}
