package o

import androidx.navigation.NavController

/**
 * The deep-link router's navigator ([AspectRatioLegacyApi21Quirk]): the app's [AppNavigator], with
 * each page of a link opened under the name the router uses.
 */
abstract class CameraQuirks : AppNavigator() {

    /** The scheme that links carry in front of their page path. */
    fun deepLinkScheme(): String = deepLinkScheme

    fun home() = navigateToHome()

    fun login(isMandatoryUpdate: Boolean, needsSmsOtpValidation: Boolean, isFirstAccess: Boolean) =
        goToLogin(isMandatoryUpdate, needsSmsOtpValidation, isFirstAccess)

    fun openLightRegistration(isEndToEnd: Boolean, isFAQEnabled: Boolean) = navigateToEnrollment(isEndToEnd, isFAQEnabled)

    fun openAccessData(listener: NavigationListener) = navigateToPersonalAccessData(listener)

    fun openAssistance(withClearBackStack: Boolean) = navigateToAssistanceMenu(withClearBackStack)

    fun openFaq() = navigateToFaq()

    /** The first-access tutorial; forced keeps the screens behind it. */
    fun openTutorial(isForced: Boolean) = navigateToTutorialFirstAccess(isForced)

    /** A mail to the app's team, of the medium's type. */
    fun start(campaign: NavigationListener, medium: String) = navigateToMail(campaign, medium)

    fun openDigitalReceipt() = navigateToDigitalReceipt()

    fun openFastRecharge(toolbarTitle: String) = navigateToFastCharge(toolbarTitle)

    fun openNews(listener: NavigationListener) = navigateToNotifications(listener)

    fun openNewsDetail(newsId: String) = navigateToNewsDetail(newsId)

    fun openPublicAdministration() = navigateToPublicAdministration()

    fun openPagoPa(listener: NavigationListener) = navigateToPagoPa(listener)

    fun openPagoBollo(listener: NavigationListener) = navigateToBolloAuto(listener)

    fun openPaymentServices() = navigateToPartnersList()

    fun openProfile(listener: NavigationListener, withClearBackStack: Boolean) = navigateToProfile(listener, withClearBackStack)

    /** A recharge's QR code details: the link's id names the recharge. */
    fun openRechargeDetail(queries: Map<AspectRatioLegacyApi21Quirk.Param, Any>) =
        goToDynamicModule(Screen.PAYMENT_SECTION_T_RICARICA_QRCODE_DETAILS, null, queries[AspectRatioLegacyApi21Quirk.Param.ID]?.toString())

    fun openSnapAndPay(listener: NavigationListener, toolbarTitle: String?, serviceId: String) =
        navigateToShootAndPay(listener, toolbarTitle, serviceId)

    fun openStats(listener: NavigationListener) = navigateToStatistics(listener)

    fun openStoreLocator(type: String?, withClearBackStack: Boolean) = goToAlbeLorPoints(type, withClearBackStack)

    /** The settings entry's page, as [openDocument] opens it. */
    fun describe(webViewType: String, title: String) = openDocument(webViewType, title)

    fun openUrl(webViewType: String, title: String) = openDocument(webViewType, title)

    fun showAbout() = navigateToSettingsAbout()

    fun transactions(listener: NavigationListener) = navigateToTransactionsList(listener)

    /** The landing page of a link is the app's home. */
    fun openLandingPage() = navigateToHome()

    /** Opens [screen], as [goToDynamicModule] does. */
    fun navigateTo(screen: Screen) = goToDynamicModule(screen)

    companion object {
        /** Opens [screen] through [navigator]. */
        @JvmStatic
        fun process(navigator: AppNavigator, screen: Screen) = navigator.goToDynamicModule(screen)

        /** Opens [screen] through [navigator]; [listener] is told when a login comes first. */
        @JvmStatic
        fun process(navigator: AppNavigator, screen: Screen, listener: NavigationListener) =
            navigator.goToDynamicModule(screen, listener)
    }
}

/** Opens [screen] through [navigator], as [AppNavigator.goToDynamicModule] does. */
fun navigateTo(navigator: AppNavigator, screen: Screen) = navigator.goToDynamicModule(screen)

/** Leaves the current screen: pops it off the back stack. */
fun NavController.navigateBack(): Boolean = popBackStack()
