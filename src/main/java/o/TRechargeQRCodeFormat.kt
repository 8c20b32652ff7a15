/*
 * Holds seven mutable nullable strings, each defaulting to null.
 */
package o

data class TRechargeQRCodeFormat(
    var a: String? = null,
    var b: String? = null,
    var cf: String? = null,
    var i: String? = null,
    var p: String? = null,
    var t: String? = null,
    var ms: String? = null)
