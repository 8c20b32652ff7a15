/*
 * Residence address whose fields are all nullable and mutable; the no-argument constructor leaves
 * each one null.
 */
package app

data class ResidenceAddress(
    var city: City?,
    var prov: Province?,
    var number: String?,
    var street: String?,
    var country: Country?,
    var toponym: Toponym?,
    var zipCode: String?
) {

    constructor() : this(null, null, null, null, null, null, null)
}
