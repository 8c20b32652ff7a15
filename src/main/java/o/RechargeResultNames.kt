package o

import app.session
import app.getInstance

// The first top-up's result screens (o/RechargeSuccessHolder.kt, o/RechargeKoBackListener.kt) under the names that they use.
typealias CardSession = app.CardSession
typealias WebLinks = WebViewType

/** The continue's listener: a screen that needs a login first sends the user to it. */
typealias OnboardingOcrListener = NavigationListener

fun ZoomHolder.Companion.lazySession(): Lazy<app.CardSession> = getInstance()

/** The purchase in progress, whose card the top-up was pre-authorised on. */
val app.CardSession.cardInfo: app.OnboardingSession? get() = session

/** Opens the legal document [type] in the web view, titled [title] (the KO screen's terms). */
fun Navigator.open(type: String, title: String) = openDocument(type, title)
