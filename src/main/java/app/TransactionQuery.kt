/*
 * Holds transaction search filters and turns the ones that are set into a URL query string.
 * Parameters appear in a fixed order, and values are not encoded.
 */
package app

class TransactionQuery (

    var cardId: String,
    private var dateFrom: String = "",
    private var dateTo: String = "",
    private var amountFrom: Double = 0.0,
    private var amountTo: Double = 0.0,
    private var sign: String = "",
    private var accessType: String = "",
    private var queryContinueDate: String = "",

    ) {


    fun buildQueryString(): String {


        var queryParams = "?"


        if (!dateFrom.isBlank()){
            queryParams += "dateFrom=$dateFrom&"
        }

        if (!dateTo.isBlank()){
            queryParams += "dateTo=$dateTo&"
        }

        // Zero, the default, and negative amounts are left out; amountFrom 12.5 gives
        // amountFrom=12.5&.
        if (amountFrom>0) {
            queryParams += "amountFrom=$amountFrom&"
        }
        if (amountTo>0) {
            queryParams += "amountTo=$amountTo&"
        }


        if (!sign.isBlank()){
            queryParams += "sign=$sign&"
        }


        if (!queryContinueDate.isBlank()){
            queryParams += "queryContinueDate=$queryContinueDate&"
        }


        if (!accessType.isBlank()){
            queryParams += "accessType=$accessType&"
        }



        // drop the trailing '&', or the lone '?' when no parameter was added
        if (queryParams.isNotEmpty()) {
            // Example: with only sign "+" and accessType "A" set, the result is
            // "?sign=+&accessType=A"; with nothing set, it is an empty string.
            queryParams = queryParams.substring(0, queryParams.length - 1)
        }

        return queryParams

    }

}
