/*
 * Each service kind carries a fixed integer code in type.
 */
package app

enum class ServiceType (val type:Int){
    STATIC_MENU_FIELD(0),
    CARD_CONTRACT(17),
    IBAN_CERTIFICATION(18)
}
