package o

import com.google.gson.annotations.SerializedName

/**
 * Date range sent in a service request
 * json format is: { "from-date" : ..., "to-date" : ... }
 *
 */

class DateRange(@SerializedName("from-date")
                val fromDate: String,
                @SerializedName("to-date")
                val toDate: String)
