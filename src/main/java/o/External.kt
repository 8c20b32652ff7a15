/*
 * Holds an id and flow number (default 1), plus nested signature point data with its signature
 * list.
 */
package o

import java.util.ArrayList

data class External(
    var id: String? = "",
    var flow: Int? = 1
) {
    data class FeaSignaturePointsData(
        var id: String? = null,
        var url: String? = null,
        var name: String? = null,
        var token: String? = null,
        var signatures: ArrayList<FeaSignature>? = null
    )
}
