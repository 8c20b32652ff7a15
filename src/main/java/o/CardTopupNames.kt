package o

import app.navigateToRecharge

/** The card top-up, as the card screen's recharge button opens it. */
class CardTopupDestination(val navigator: Navigator)

/** Opens the card top-up. */
fun Navigator.navigateTo(destination: CardTopupDestination) = destination.navigator.navigateToRecharge(finishCurrent = false)

/** The navigator itself, for callers that hold it as their activity. */
fun Navigator.Companion.anotherActivity(navigator: Navigator): Navigator = navigator
