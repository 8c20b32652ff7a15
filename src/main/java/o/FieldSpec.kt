/*
 * Pairs a field name with a mandatory flag, which default to null and false.
 */
package o

class FieldSpec (
    var mandatory: Boolean? = false,
    var fieldName: String? = null
){
}
