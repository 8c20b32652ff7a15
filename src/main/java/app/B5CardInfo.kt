package app

/** The card's own data: its state by name (Card.CardStatus), masked number, holder, expiry and where it can be used. */
class B5CardInfo(
    val statusName: String? = null,
    val pan: String? = null,
    val holder: String? = null,
    val expiryDate: String? = null,
    val geocontrolService: GeocontrolService? = null,
    val extendedInfo: ExtendedInfo? = null,
    val alertService: o.AlertService? = null,
)

/** The card's further data: the day it was activated (dd/MM/yyyy). */
class ExtendedInfo(val activationDate: String? = null)

/** Where the card can be used: its scope (WORLD_AREA, EUROPE_AREA, NATION_AREA). */
class GeocontrolService(var scope: String? = null)
