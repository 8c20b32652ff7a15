package app

import o.CreditCard

/** The user's saved cards as the payments screen lists them, and the one chosen among them ([position]). */
class CreditCards(@JvmField val creditCards: List<CreditCard>, @JvmField val position: Int)
