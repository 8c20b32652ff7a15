package o

import androidx.navigation.NavController

/** Saves the navigation controller's back stack and state (the card notification sheet's release). */
fun NavController.save() = saveState()

/** The in-shop recharge's card step, whose info icon explains the card's CVV2. */
internal typealias CardDataFragment = paymentsection.CardDataFragment
