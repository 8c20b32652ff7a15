/*
 * Turns screen requests into deep-link URIs and sends them to a NavController. Each URI is built
 * from a Screen's route plus slash-separated parameters. Most navigate methods go through
 * goToDynamicModule, which picks one of three paths: park the destination in pendingPath and show
 * login, hand off to navigateWithSession for user-type checks, or call navigateToRoute directly.
 * pendingPath is shared state. It is set whenever navigation is deferred to login or to a
 * listener, and restorePendingNavigation later replays and clears it. navController must be
 * assigned before any call, and several methods record destination IDs (home, profile data,
 * profile card setup) so later calls can pop back to them.
 */
package o

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import it.albelor.base.R
import app.UserType
import core.Partner
import it.albelor.helpers.utils.SystemDateManager

/**
 * Holds the navigation logic. The companion hands out the Navigator returned by
 * Navigator.getInstance for an activity.
 */
abstract class AppNavigator {

    /**
     * Must be assigned before any navigation method runs; reading a lateinit property first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    /**
     * Current destination ID stored at the end of navigateToHome. navigateBackToHome pops to it,
     * and falls back to navigateToHome while it is null.
     */
    var homeDestinationId: Int? = null
    /**
     * Destination deferred until login or a listener step completes. It is written by
     * goToDynamicModule and navigateWithSession, and replayed and cleared by
     * restorePendingNavigation.
     */
    var pendingPath: String? = null

    /**
     * Recorded by navigateToProfileCardSetup, and by navigateToProfileCardSetupPush only when
     * fromHome is true; popToProfileCardSetup pops back to it.
     */
    private var profileCardSetupDestinationId: Int? = null
    /**
     * Destination ID stored after navigateToProfileData. The next call uses it to remove the older
     * profile data entry before opening a new one.
     */
    private var profileDataDestinationId: Int? = null

    /**
     * The base deep link scheme used as prefix of the navigation routes.
     */
    val deepLinkScheme: String = "exampleapp://"

    /**
     * Returns false for the listed screens, which skip the session branch and go straight to
     * navigateToRoute, and true for every other screen. It is consulted only when
     * goToDynamicModule gets no parameter arguments; for example, navigateToFaq passes none, and
     * FAQ is listed, so it opens without a session check.
     */
    private fun requiresSession(screen: Screen): Boolean {
        return when (screen) {
            Screen.ALREADY_HAVE_ACCOUNT, Screen.ASSISTANCE, Screen.ASSISTANCE_MENU, Screen.ENROLLMENT,
            Screen.MAIL, Screen.VERIFY_EMAIL, Screen.IXMETOR_PAY_POINTS, Screen.HOME,
            Screen.PAYMENT_SECTION_FAST_CHARGE, Screen.PARTNERS_LIST_FROM_MENU, Screen.PARTNERS_LIST,
            Screen.CHANGE_PASSWORD, Screen.SETTINGS, Screen.SETTINGS_ABOUT, Screen.TUTORIAL_FIRST_ACCESS,
            Screen.TRANSACTIONS_LIST_PARTNER_FILTERS, Screen.LOGIN, Screen.PAYMENT_SECTION_PUBLIC_ADMINISTRATION,
            Screen.PAYMENT_SECTION_SELECT_OPERATOR, Screen.BLOCKED_ACCOUNT, Screen.TEMPORARY_BLOCK,
            Screen.BLOCKED_DEVICE, Screen.CERTIFY_DEVICE, Screen.SEARCH, Screen.TUTORIAL_RECEIPT,
            Screen.TUTORIAL_MORE_INFO, Screen.PAYMENT_SECTION_DIGITAL_RECEIPT,
            Screen.PAYMENT_COMPLETED_DIGITAL_RECEIPT, Screen.TRANSACTIONS_LIST_PARTNER_DETAIL_OFFLINE,
            Screen.GDPR, Screen.FAQ, Screen.FAQ_DETAILS, Screen.IXMETOR_PAY_POINTS_DETAIL, Screen.RESET_PASSWORD,
            Screen.NEWS_DETAIL, Screen.PAYMENT_SECTION_FAST_CHARGE_SUMMARY, Screen.PROFILE,
            Screen.DOCUMENT_VERIFICATION_FAIL, Screen.BLOCKED_ACCOUNT_BY_ADMIN,
            Screen.PAYMENT_SECTION_MANUAL_DIGITAL_RECEIPT, Screen.INFO_LIVEUP_CARD, Screen.SET_PASSWORD,
            Screen.SET_EMAIL, Screen.ACCOUNT_SLEEPING, Screen.ALBELOR_CARD_MANAGEMENT_NCP_FROM_MENU,
            Screen.ALBELOR_CARD_MANAGEMENT_NCP, Screen.ONBOARDING_PURCHASE_CARD, Screen.ONBOARDING_DISCOVER_CARD,
            Screen.ONBOARDING_SIGN_ERROR, Screen.ONBOARDING_SIGN_LOADER, Screen.ONBOARDING_EXPIRED,
            Screen.ONBOARDING_LIVENESS_LOW_SCORE_KO, Screen.ONBOARDING_LIVENESS_GENERIC_ERROR,
            Screen.PAYMENT_SECTION_T_RICARICA_HOME_PAGE, Screen.PAYMENT_SECTION_T_RICARICA_FIND_OUT_MORE,
            Screen.PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION, Screen.PAYMENT_SECTION_T_RICARICA_NOT_LOGGED_ALERT,
            Screen.ANTIFRAUD_OPERATION_BLOCKED -> false
            else -> true
        }
    }

    /**
     * Screens that a light user cannot access.
     */
    fun fullUserOnlyScreens(): List<Screen> = listOf(
        Screen.PAYMENT_SECTION_SHOOT_AND_PAY,
        Screen.PAYMENT_SECTION_PAGO_PA,
        Screen.PAYMENT_SECTION_BOLLO_AUTO,
        Screen.TUTORIAL_SHOOT_AND_PAY,
        Screen.TUTORIAL_PAGO_PA,
        Screen.ONBOARDING_CARD_DOC_INFO,
    )

    /**
     * Picks the session rule by whether any parameter arguments were passed, not by whether any
     * were appended. A call like navigateToCompleteRegistration(null) still passes one element, so
     * the built route is matched by isUnlistedRoute instead of the enum rule.
     */
    private fun requiresSessionFor(
        screen: Screen, destination: String, parameters: Array<out String?>
    ) = if (parameters.isEmpty()) requiresSession(screen) else isUnlistedRoute(destination)

    /**
     * Returns true when the destination starts with none of the listed routes, which means the
     * session branch applies. Matching is a case-sensitive prefix test, so any route beginning
     * with a listed route string counts as listed.
     */
    private fun isUnlistedRoute(destination: String): Boolean {
        val routes = listOf(
            Screen.DISAMBIGUATION.route,
            Screen.DISAMBIGUATION_FROM_LOGIN.route,
            Screen.LOGIN.route,
            Screen.SMS_CONFIRMATION.route,
            Screen.TEMPORARY_BLOCK.route,
            Screen.BLOCKED_ACCOUNT.route,
            Screen.TRANSACTIONS_LIST_PARTNER_DETAIL_OFFLINE.route,
            Screen.RESET_PASSWORD.route,
            Screen.FIRST_ACCESS_OTP.route,
            Screen.IXMETOR_PAY_POINTS_DETAIL.route,
            Screen.PAYMENT_SECTION_FAST_CHARGE.route,
            Screen.SETTINGS_WEBVIEW.route,
            Screen.IXMETOR_PAY_POINTS.route,
            Screen.TUTORIAL_MORE_INFO.route,
            Screen.ENROLLMENT.route,
            Screen.PAYMENT_SECTION_PIN_CHARGE.route,
            Screen.FAQ_DETAILS.route,
            Screen.SETTINGS.route,
            Screen.SETTINGS_ABOUT.route,
            Screen.FIRST_ACCESS_POPUP.route,
            Screen.NEWS_DETAIL.route,
            Screen.PSD2_AISP_AUTHORIZATION.route,
            Screen.PSD2_PISP_AUTHORIZATION.route,
            Screen.PSD2_AUTHORIZED.route,
            Screen.PSD2_NOT_AUTHORIZED.route,
            Screen.PSD2_AUTHORIZATION_FAILED.route,
            Screen.PSD2_AUTHORIZATION_TIMEOUT.route,
            Screen.PSD2_NOTIFICATION_EXPIRED.route,
            Screen.PSD2_SCA_AUTHORIZATION.route,
            Screen.PSD2_NOTIFICATION_EXPIRED.route,
            Screen.PSD2_GENERIC_ERROR.route,
            Screen.PAYMENT_SECTION_T_RICARICA_HOLDER_DATA.route,
            Screen.PAYMENT_SECTION_T_RICARICA_CARD_DATA.route,
            Screen.PAYMENT_SECTION_T_RICARICA_SUMMARY.route,
            Screen.PAYMENT_SECTION_T_RICARICA_CARD_DATA.route,
            Screen.PAYMENT_SECTION_T_RICARICA_RECEIPT_TAB.route,
            Screen.ANTIFRAUD_OPERATION_BLOCKED.route,
            Screen.REGISTRATION_SMS_OTP_FRAGMENT.route,
            Screen.REGISTRATION_MAIL_OTP_FRAGMENT.route,
            Screen.REGISTRATION_COMPLETED.route,
        )
        // MAIL is not in the list. However, a mail route carrying the title that navigateToMail
        // sets for MailType.ASSISTANCE is exempted here. This prefix test ignores case, unlike the
        // one below.
        if (destination.startsWith(Screen.MAIL.route, ignoreCase = true) && destination.contains("Nuova e-mail")) {
            return false
        }
        // Example: NEWS_DETAIL.route + "/42" starts with a listed route, so none is false and no
        // session check runs. A route matching no entry returns true.
        return routes.none { destination.startsWith(it) }
    }

    /**
     * Navigates to a dynamic module using the specified [Screen] and optional parameters.
     *
     * @param screen The [Screen] to navigate to.
     * @param navigationListener The [NavigationListener] for navigation callbacks.
     * @param parameters Optional parameters to be appended to the route.
     */
    fun goToDynamicModule(
        screen: Screen,
        navigationListener: NavigationListener? = null,
        vararg parameters: String?,
    ) {
        // Starts from the bare route; parameters are then appended in call order as path segments.
        var destination = screen.route

        // Append non-empty parameters to the route
        parameters.forEach { parameter ->
            if (!parameter.isNullOrEmpty()) {
                // Null or empty parameters are dropped without a placeholder, so later values
                // shift left. For example, navigateToBlockedCard("A", null) builds
                // BLOCKED_CARD.route + "/A".
                destination += "/$parameter"
            }
        }
        // Read once and passed down, so the expiry test and navigateWithSession both work from the
        // same session reference.
        val currentSession = SessionHolder.instance.session

        // Check if the screen requires a session
        if (requiresSessionFor(
                screen, destination, parameters
            )
        ) {
            // When a session exists and has expired, the destination is parked in pendingPath and
            // the login route is shown. ASSISTANCE and ASSISTANCE_MENU get "/false" appended and
            // every other screen gets "/true".
            if (currentSession != null && UserSession.isExpired()) {
                // Kept so restorePendingNavigation can open the requested screen once login is
                // done.
                pendingPath = destination
                // The chosen suffix becomes the single login path segment. Every screen not in
                // this two-entry map gets the default.
                val suffix = mapOf(
                    Screen.ASSISTANCE_MENU to "/false", Screen.ASSISTANCE to "/false"
                ).getOrElse(screen) { "/true" }

                // Navigate to the login screen, keeping the requested path as pending
                navController.navigate(Uri.parse(Screen.LOGIN.route.plus(suffix)))
            } else {
                // Reached when there is no session, or when a session exists and has not expired.
                navigateWithSession(
                    currentSession, navigationListener, screen, destination
                )
            }
        } else {
            // Navigate directly to the given route
            navigateToRoute(destination, currentSession)
        }
    }

    /**
     * Navigates to the requested dynamic screen
     *
     * @param session [UserSession]. Session if user is logged in, NULL otherwise.
     * @param navigationListener [NavigationListener]. Interface which provides onNavigate callback method.
     * @param screen [Screen]. Selected dynamic screen to navigate to.
     * @param destination Destination [String]. Selected destination to navigate to.
     */
    private fun navigateWithSession(
        session: UserSession?,
        navigationListener: NavigationListener?,
        screen: Screen,
        destination: String,
    ) {
        // Branch order matters. A FULL user is handled first, so the full-user-only check below
        // only sees non-full sessions, and a null session falls to the last branch.
        // session?.userType is null for a null session, so the first branch never matches an
        // anonymous caller.
        when {
            // If full user, navigate to selected destination
            session?.userType == UserType.FULL -> navigateToRoute(destination, session)

            // If the requested screen cannot be accessed by a light user, notify the listener
            // (screen will be navigated afterwards)
            session != null && fullUserOnlyScreens().any { it == screen } -> {
                // With a null listener this branch does nothing: pendingPath is not set and no
                // navigation happens.
                navigationListener?.let {
                    // Stored before onNavigate runs, so a restorePendingNavigation call made from
                    // inside the callback already finds it.
                    pendingPath = destination
                    it.onNavigate(
                        needsLogin = false,
                        needsOtpValidation = false,
                        needsSmsOtpValidation = false
                    )
                }
            }

            // If the requested screen can be accessed by a light user, navigate to selected destination
            session != null -> navigateToRoute(destination, session)

            // Without a session, redirect to login (screen will be navigated after logging in)
            else -> navigationListener?.let {
                // Same deferral as above, but the listener is asked for login. Again, nothing
                // happens when the listener is null.
                pendingPath = destination
                it.onNavigate(
                    needsLogin = true,
                    needsOtpValidation = false,
                    needsSmsOtpValidation = false
                )
            }
        }
    }

    /**
     * Navigates to a specified route within the navigation controller.
     *
     * It sets up navigation options like launch single top, enter/exit animations,
     * and pop enter/exit animations.
     *
     * @param route The route to navigate to, can be a simple route string
     *              or a full deep link URI.
     * @param session The current user session, used to decide whether the system date is validated.
     */
    private fun navigateToRoute(route: String, session: UserSession?) {

        // Single top keeps a second copy from stacking when the matching destination is already on
        // top. The four animations come from the base module's resources.
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setEnterAnim(R.anim.nav_default_enter_anim)
            .setExitAnim(R.anim.nav_default_exit_anim)
            .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
            .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
            .build()

        // The system date is validated only for anonymous or unexpired sessions.
        if (session == null || !UserSession.isExpired()) {
            // UserSession.isExpired() is called on the type, not on the session argument. The
            // argument matters only by being null or not.
            SystemDateManager.getInstance().validate()
        }
        // Navigation is by URI match, so the route must match a deep link declared in the graph;
        // otherwise NavController throws IllegalArgumentException. No navigator extras are passed.
        navController.navigate(NavDeepLinkRequest.Builder.fromUri(Uri.parse(route)).build(), options, null)

    }

    /**
     * Navigates to the login screen.
     *
     * @param isMandatoryUpdate [Boolean], flag that indicates if latest version of the app is needed.
     * @param needsSmsOtpValidation [Boolean], flag that indicates if SMS OTP validation is needed.
     * @param isFirstAccess [Boolean], flag that indicates if current login is the first access.
     */
    fun goToLogin(
        isMandatoryUpdate: Boolean = false,
        needsSmsOtpValidation: Boolean = true,
        isFirstAccess: Boolean = true,
    ) {
        // Bypasses goToDynamicModule, so there is no session check, no pendingPath change and no
        // date validation. With the defaults the URI is LOGIN.route + "/false/true/true".
        navController.navigate(Uri.parse(Screen.LOGIN.route.plus("/$isMandatoryUpdate/$needsSmsOtpValidation/$isFirstAccess")))
    }


    /**
     * Pops the top destination off the back stack.
     */
    fun clearBackStack() {
        navController.popBackStack()
    }


    /**
     * Pops the back stack up to the given destination and then navigates up.
     *
     * @param destinationId The ID of the navigation destination to pop to.
     * @return `true` if both the pop and the navigation up succeeded, `false` otherwise.
     */
    fun popTo(destinationId: Int) =
        navController.popBackStack(destinationId, false) && navController.navigateUp()

    /**
     * Pops the current destination and then navigates to the pending path, if any.
     */
    fun restorePendingNavigation() {
        // The current entry is removed first, so the pending destination replaces it instead of
        // stacking on top of it.
        navController.popBackStack()
        // Navigates directly with no NavOptions, so session checks, animations and date validation
        // are not applied again. pendingPath is cleared only after navigate returns, so it stays
        // set if navigate throws.
        pendingPath?.let { destination ->
            navController.navigate(NavDeepLinkRequest.Builder.fromUri(Uri.parse(destination)).build(), null, null)
            pendingPath = null
        }

    }

    /**
     * True when a current destination exists and has no deep link matching the screen's bare
     * route. With no current destination it returns false, so callers guarded by it do nothing.
     */
    fun isNotCurrent(screen: Screen): Boolean {
        return navController.currentDestination?.let { destination ->
            !destination.hasDeepLink(Uri.parse(screen.route))
        } ?: false
    }


    /**
     * Flags are strings because they travel as path segments. With the defaults the route is
     * LOGIN.route + "/false/false/true/false". Four parameters are passed, so isUnlistedRoute
     * decides; LOGIN is listed, so navigateToRoute runs directly.
     */
    fun navigateToLogin(
        isMandatory: String = "false",
        shouldBeFull: String = "false",
        showRegisterLink: String = "true",
        isFromBottomFragment: String = "false",
        withClearBackStack: Boolean = false
    ) {
        // The !! throws when there is no current destination. The current entry is popped
        // inclusively, and navigateUp then moves up from the new top, but only if the pop
        // succeeded.
        if (withClearBackStack && navController.popBackStack(navController.currentDestination!!.id, true))
            navController.navigateUp()
        goToDynamicModule(
            Screen.LOGIN,
            null,
            isMandatory,
            shouldBeFull,
            showRegisterLink,
            isFromBottomFragment
        )
    }

    /**
     * Two parameters are always passed, and ENROLLMENT is listed, so no session check runs.
     * Example: (true, false) builds ENROLLMENT.route + "/true/false".
     */
    fun navigateToEnrollment(
        isEndToEnd: Boolean,
        isFAQEnabled: Boolean,
    ) {
        goToDynamicModule(
            Screen.ENROLLMENT,
            null,
            isEndToEnd.toString(),
            isFAQEnabled.toString()
        )
    }

    /**
     * Either argument may be null and is then left out of the route. Because parameter arguments
     * are always passed, isUnlistedRoute decides the session rule.
     */
    fun navigateToCompleteRegistration(isEndToEnd: String?, extraParameter: String? = null) {
        goToDynamicModule(Screen.COMPLETE_REGISTRATION, null, isEndToEnd, extraParameter)
    }

    /**
     * Acts only when PROFILE is not already current. The optional clear pops the current entry and
     * then uses upIfAny instead of a plain navigateUp.
     */
    fun navigateToProfile(navigationListener: NavigationListener?, withClearBackStack: Boolean) {
        if (isNotCurrent(Screen.PROFILE)) {
            if (withClearBackStack && navController.popBackStack(
                    navController.currentDestination!!.id, true
                )
            ) upIfAny()
            goToDynamicModule(Screen.PROFILE, navigationListener)
        }
    }

    /**
     * needsLogin only switches between the two disambiguation screens. Both are listed in
     * isUnlistedRoute, and the refresh flag is always passed, so neither call goes through the
     * session branch.
     */
    fun goToDisambiguation(refreshData: Boolean = false, needsLogin: Boolean = false) {
        if (needsLogin)
            goToDynamicModule(Screen.DISAMBIGUATION_FROM_LOGIN, null, refreshData.toString())
        else goToDynamicModule(Screen.DISAMBIGUATION, null, refreshData.toString())
    }

    /**
     * activationResultType.type becomes the only path segment.
     */
    fun navigateToNcpCardActivationResult(activationResultType: CardActivationResult) {
        goToDynamicModule(
            Screen.NCP_CARD_ACTIVATION_RESULT,
            null,
            activationResultType.type
        )
    }

    /**
     * Values become path segments in this order: title first, then status name.
     */
    fun navigateToHandleNcpCard(toolbarTitle: String, statusName: String) {
        goToDynamicModule(
            Screen.HANDLE_NCP_CARD_FRAGMENT,
            null,
            toolbarTitle,
            statusName
        )
    }

    fun navigateToProfileData() {
        // When PROFILE_DATA is already current nothing is opened, but the stored ID below is still
        // refreshed.
        if (isNotCurrent(Screen.PROFILE_DATA)) {
            // Remove old profile data from backStack
            profileDataDestinationId?.let { destinationId ->
                if (navController.popBackStack(destinationId, true)) navController.navigateUp()
            }

            goToDynamicModule(Screen.PROFILE_DATA)
        }

        // Read after navigation, so it holds whatever destination is current then. If
        // goToDynamicModule deferred to login or a listener, that is not the profile data screen.
        profileDataDestinationId = navController.currentDestination?.id
    }

    /**
     * Guarded by isNotCurrent, so a request made while the screen is already showing does nothing.
     */
    fun navigateToPersonalAccessData(navigationListener: NavigationListener?) {
        if (isNotCurrent(Screen.PERSONAL_ACCESS_DATA)) goToDynamicModule(
            Screen.PERSONAL_ACCESS_DATA,
            navigationListener
        )
    }

    /**
     * No current-screen guard here; only the single-top option in navigateToRoute limits
     * duplicates on top.
     */
    fun navigateToStatistics(navigationListener: NavigationListener?) {
        goToDynamicModule(Screen.STATISTICS, navigationListener)
    }

    fun navigateToHome() {
        // Unlike the flagged variants, this always pops the current entry before opening HOME, and
        // uses upIfAny for the extra step up.
        if (isNotCurrent(Screen.HOME)) {
            if (navController.popBackStack(navController.currentDestination!!.id, true))
                upIfAny()
            goToDynamicModule(Screen.HOME)
        }

        // Stored even when HOME was already current, so navigateBackToHome can later pop to it.
        homeDestinationId = navController.currentDestination?.id
    }

    /** Up from the current destination where one stands below it: with none, navigateUp starts the activity anew. */
    private fun upIfAny() = navController.previousBackStackEntry != null && navController.navigateUp()

    /**
     * With a stored ID, pops HOME and everything above it, steps up once more, then opens a fresh
     * HOME. If that ID is no longer on the stack, the pop returns false and HOME is opened on top
     * of the current stack. Without a stored ID it behaves like navigateToHome.
     */
    fun navigateBackToHome() {
        homeDestinationId?.let { destinationId ->
            if (navController.popBackStack(destinationId, true)) navController.navigateUp()
            goToDynamicModule(Screen.HOME)
        } ?: navigateToHome()
    }

    /**
     * FAQ is exempt in requiresSession, and no parameters are passed, so it opens without a
     * session check.
     */
    fun navigateToFaq() {
        goToDynamicModule(Screen.FAQ)
    }

    /**
     * The clear runs by default. An empty type also yields the bare route, because
     * goToDynamicModule drops empty parameters.
     */
    fun goToAlbeLorPoints(type: String? = null, withClearBackStack: Boolean = true) {
        if (isNotCurrent(Screen.IXMETOR_PAY_POINTS)) {
            if (withClearBackStack && navController.popBackStack(navController.currentDestination!!.id,true))
                navController.navigateUp()
            type?.let { goToDynamicModule(Screen.IXMETOR_PAY_POINTS, null, it) }
                ?: goToDynamicModule(Screen.IXMETOR_PAY_POINTS)
        }
    }

    /**
     * The clear runs only when isForced is false. When forced, the tutorial opens on top of the
     * current stack.
     */
    fun navigateToTutorialFirstAccess(isForced: Boolean) {
        if(!isForced && navController.popBackStack(
                navController.currentDestination!!.id,
                true
            )
        ) navController.navigateUp()
        goToDynamicModule(Screen.TUTORIAL_FIRST_ACCESS)
    }


    /**
     * TUTORIAL_SHOOT_AND_PAY is full-user-only: with a session branch, a FULL session navigates
     * and a light session with a listener defers to it. A null id is dropped but still counts as a
     * passed parameter.
     */
    fun navigateToTutorialShootAndPay(navigationListener: NavigationListener?, id: String?) {
        goToDynamicModule(Screen.TUTORIAL_SHOOT_AND_PAY, navigationListener, id)
    }

    /**
     * Full-user-only screen. A null id is dropped, which makes serviceId the first segment.
     */
    fun navigateToShootAndPay(navigationListener: NavigationListener?, id: String?, serviceId: String) {
        goToDynamicModule(
            Screen.PAYMENT_SECTION_SHOOT_AND_PAY,
            navigationListener,
            id,
            serviceId
        )
    }

    /**
     * PAYMENT_SECTION_FAST_CHARGE is listed in isUnlistedRoute, so the route with a title skips
     * the session check.
     */
    fun navigateToFastCharge(toolbarTitle: String){
        goToDynamicModule(
            Screen.PAYMENT_SECTION_FAST_CHARGE,
            null,
            toolbarTitle
        )
    }

    /**
     * A title is always passed, so the session rule comes from isUnlistedRoute on the built route,
     * not from the enum exemption.
     */
    fun navigateToFastChargeSummary(toolbarTitle: String){
        goToDynamicModule(
            Screen.PAYMENT_SECTION_FAST_CHARGE_SUMMARY,
            null,
            toolbarTitle
        )
    }

    /**
     * No parameters are passed, so the enum rule applies, and this screen is exempt there.
     */
    fun navigateToPublicAdministration() {
        goToDynamicModule(Screen.PAYMENT_SECTION_PUBLIC_ADMINISTRATION)
    }

    /**
     * Full-user-only: a light session is handed to the listener with needsLogin false.
     */
    fun navigateToPagoPa(navigationListener: NavigationListener?) {
        goToDynamicModule(Screen.PAYMENT_SECTION_PAGO_PA, navigationListener)
    }

    /**
     * Full-user-only, handled the same way as PagoPA.
     */
    fun navigateToBolloAuto(navigationListener: NavigationListener?) {
        goToDynamicModule(Screen.PAYMENT_SECTION_BOLLO_AUTO, navigationListener)
    }

    fun navigateToDigitalReceipt() {
        goToDynamicModule(Screen.PAYMENT_SECTION_DIGITAL_RECEIPT)
    }

    /**
     * PAYMENT_SECTION_T_RICARICA_SUMMARY is listed, so the typed route skips the session check.
     */
    fun navigateToTRicaricaSummary(tRicaricaType: String){
        goToDynamicModule(Screen.PAYMENT_SECTION_T_RICARICA_SUMMARY, null, tRicaricaType)
    }

    fun navigateToCompletedDigitalReceipt() {
        goToDynamicModule(Screen.PAYMENT_COMPLETED_DIGITAL_RECEIPT)
    }

    fun navigateToPartnersList() {
        goToDynamicModule(Screen.PARTNERS_LIST)
    }

    /**
     * Always pops the current entry, and steps up once if that pop succeeded, before opening the
     * list; skipped entirely when the list is already current.
     */
    fun navigateToTransactionsList(navigationListener: NavigationListener?) {
        if (isNotCurrent(Screen.TRANSACTIONS_LIST)) {
            if (navController.popBackStack(navController.currentDestination!!.id, true))
                navController.navigateUp()
            goToDynamicModule(Screen.TRANSACTIONS_LIST, navigationListener)
        }
    }

    fun navigateToNotifications(navigationListener: NavigationListener?) {
        goToDynamicModule(Screen.NOTIFICATIONS_SECTION, navigationListener)
    }

    /**
     * NEWS_DETAIL is listed, so the ID-bearing route skips the session check.
     */
    fun navigateToNewsDetail(newsDetailID: String) {
        goToDynamicModule(Screen.NEWS_DETAIL, null, newsDetailID)
    }

    /**
     * Clears unconditionally, even when GDPR is already current; the !! throws when there is no
     * current destination.
     */
    fun navigateToGdpr() {
        if (navController.popBackStack(navController.currentDestination!!.id, true))
            navController.navigateUp()
        goToDynamicModule(Screen.GDPR)
    }

    fun navigateToProfileCardSetup(listener: NavigationListener) {
        goToDynamicModule(Screen.PROFILE_CARD_SETUP, listener)

        // Read right after goToDynamicModule. If navigation was deferred, this records the
        // destination current at that moment.
        profileCardSetupDestinationId = navController.currentDestination?.id
    }

    fun popToProfileCardSetup() {
        // With inclusive false the recorded entry stays on the stack, so the following navigateUp
        // moves from it to the entry below.
        if (navController.popBackStack(profileCardSetupDestinationId ?: 0, false))
            navController.navigateUp()
    }

    /**
     * When fromHome is false, the ID recorded earlier is kept.
     */
    fun navigateToProfileCardSetupPush(listener: NavigationListener, fromHome: Boolean) {
        if (fromHome)
            profileCardSetupDestinationId = navController.currentDestination?.id

        goToDynamicModule(Screen.PROFILE_CARD_SETUP_PUSH, listener)
    }

    fun navigateToCardScaError(errorType: String) {
        // The current entry is removed before the error screen opens, so going back skips it.
        navController.popBackStack()
        goToDynamicModule(Screen.PROFILE_CARD_NOTIFICATION_SCA_ERROR, null, errorType)
    }

    /**
     * Acts only when SERVICE holds a non-empty String, the registry returns a partner for it, the
     * partner's paymentType is not "ricevitoria" (ignoring case), and its action is set. Any other
     * action or input leaves navigation unchanged.
     */
    fun navigateFromParameters(parameters: Map<NavigationParameters.ParameterKey, Any>) {
        (parameters[NavigationParameters.ParameterKey.SERVICE] as? String)?.let { serviceString ->
            if (!TextUtils.isEmpty(serviceString)) {
                PartnerRegistry.find(serviceString)
                    ?.let { partner ->
                        if (!partner.paymentType.equals("ricevitoria", ignoreCase = true)
                            && partner.action != null
                        ) {
                            when (partner.action) {
                                // Both actions open the pin charge screen with the partner id. A
                                // null id becomes an empty string, which is dropped, leaving the
                                // bare route.
                                Partner.Action.RICARICHE, Partner.Action.CALLYOU -> {
                                    goToDynamicModule(
                                        Screen.PAYMENT_SECTION_PIN_CHARGE,
                                        null,
                                        partner.id ?: ""
                                    )
                                }

                                // The partner name is the first segment and the original service
                                // string the second. A null name is dropped the same way, making
                                // the service string the first segment.
                                Partner.Action.CELLULARE -> {
                                    goToDynamicModule(
                                        Screen.PAYMENT_SECTION_FAST_CHARGE,
                                        null,
                                        partner.name ?: "",
                                        serviceString
                                    )
                                    return
                                }
                                else -> {}
                            }
                        }
                    }
            }
        }
    }

    /**
     * A null or empty pay_mode yields the bare PAY_MODE route.
     */
    fun navigateToPayMode(pay_mode: String?) {
        goToDynamicModule(
            Screen.PAY_MODE,
            null,
            pay_mode
        )
    }

    fun navigateToBankTransferTab(
        listener: NavigationListener,
        state: BankTransfer.BankTransferState,
        messageCode: String?,
    ) {
        // With a message code the route gets two segments, state then code; without one, only the
        // state.
        messageCode?.let {
            goToDynamicModule(
                Screen.PCI_BANK_TRANSFER_TAB,
                listener,
                state.toString(),
                it
            )
        } ?: goToDynamicModule(
            Screen.PCI_BANK_TRANSFER_TAB,
            listener,
            state.toString()
        )
    }

    fun navigateToAuthorizeBankTransfer(listener: NavigationListener) {
        goToDynamicModule(Screen.PCI_AUTHORIZE_BANK_TRANSFER, listener)
    }

    fun navigateToBankTransferReceipt(listener: NavigationListener) {
        // The fixed "true" is the receipt route's only segment.
        goToDynamicModule(Screen.PCI_BANK_TRANSFER_RECEIPT, listener, "true")
    }

    fun navigateToCardManagementFromMenu(navigationListener: NavigationListener?) {
        // Same pattern as the transactions list: the pop and step up are unconditional once the
        // screen is not current.
        if (isNotCurrent(Screen.ALBELOR_CARD_MANAGEMENT_NCP_FROM_MENU)) {
            if (navController.popBackStack(navController.currentDestination!!.id, true))
                navController.navigateUp()
            goToDynamicModule(Screen.ALBELOR_CARD_MANAGEMENT_NCP_FROM_MENU, navigationListener)
        }
    }

    /**
     * type is always appended; cardId is dropped when null or empty.
     */
    fun navigateToBlockedCard(type: String, cardId: String?) {
        goToDynamicModule(Screen.BLOCKED_CARD, null, type, cardId)
    }

    fun navigateToLiveUpInfo() {
        goToDynamicModule(Screen.INFO_LIVEUP_CARD)
    }

    /**
     * Builds a check from the operation's length before navigating. When actual and expected
     * differ, six detail strings go into a report sent under a fixed identifier. Navigation
     * continues either way.
     */
    fun navigateToScaCredentials(
        navigationListener: NavigationListener?,
        operation: String,
        sessionId: String,
    ) {
        // Reports a mismatch between the expected and the actual check values
        val check = RuntimeChecks.checkStack(operation.length, 0)
        val expected = check.expected()
        val actual = check.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(check.source())
            details.add(check.caller())
            details.add(check.callee())
            details.add(check.signature())
            details.add(check.location())
            details.add(check.trace())
            val violation = CheckReport(actual, expected, 1, details)
            // Moves the report code's upper 32 bits into the low half and sets bit 32, so the
            // result is never zero. Example: 0x500000000 becomes 0x100000005.
            val code = (violation.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-947423817, code, violation.payload, null)
        }

        goToDynamicModule(
            Screen.SCA_CREDENTIALS,
            navigationListener,
            operation,
            sessionId,
        )
    }

    /**
     * Up to three segments. A null cardId or psd2OperationType is skipped, so later values shift
     * left.
     */
    fun navigateToScaHandleCard(
        navigationListener: NavigationListener?,
        operation: String,
        cardId: String?,
        psd2OperationType: String?,
    ) {
        goToDynamicModule(
            Screen.SCA_HANDLE_CARD,
            navigationListener,
            operation,
            cardId,
            psd2OperationType
        )
    }

    fun navigateToOnboardingRecharge(listener: NavigationListener) {
        goToDynamicModule(Screen.ONBOARDING_RECHARGE, listener)
    }

    /**
     * ONBOARDING_CARD_DOC_INFO is full-user-only, so a light session is handed to the listener.
     */
    fun navigateToOnboardingCardDocInfo(listener: NavigationListener) {
        goToDynamicModule(Screen.ONBOARDING_CARD_DOC_INFO, listener)
    }

    /**
     * The result travels as a "true" or "false" segment.
     */
    fun navigateToOnboardingFinalFeedback(
        listener: NavigationListener,
        onboardingResult: Boolean,
    ) {
        goToDynamicModule(
            Screen.ONBOARDING_FINAL_FEEDBACK,
            listener,
            onboardingResult.toString()
        )
    }

    fun navigateToOnboardingSignError(listener: NavigationListener) {
        goToDynamicModule(
            Screen.ONBOARDING_SIGN_ERROR, listener
        )
    }

    /**
     * PSD2_NOT_AUTHORIZED is listed, so no session check runs.
     */
    fun navigateToPsd2NotAuthorized(psd2OperationType: Psd2OperationType, tppName: String) {
        goToDynamicModule(
            Screen.PSD2_NOT_AUTHORIZED,
            null,
            psd2OperationType.value,
            tppName
        )
    }

    /**
     * PSD2_AISP_AUTHORIZATION is listed as well; the type's value comes first, then the provider
     * name.
     */
    fun navigateToPsd2AispAuthorization(aispOperationType: AispOperationType, tppName: String) {
        goToDynamicModule(
            Screen.PSD2_AISP_AUTHORIZATION,
            null,
            aispOperationType.value,
            tppName
        )
    }

    fun navigateToPsd2AuthorizationTimeout(psd2OperationType: Psd2OperationType, tppName: String) {
        goToDynamicModule(
            Screen.PSD2_AUTHORIZATION_TIMEOUT,
            null,
            psd2OperationType.value,
            tppName
        )
    }

    /**
     * Same check-and-report step as navigateToScaCredentials, seeded from the provider name's
     * length and sent under its own identifier.
     */
    fun navigateToPsd2NotificationExpired(psd2OperationType: Psd2OperationType, tppName: String) {
        // Reports a mismatch between the expected and the actual check values
        val check = RuntimeChecks.checkStack(tppName.length, 0)
        val expected = check.expected()
        val actual = check.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(check.source())
            details.add(check.caller())
            details.add(check.callee())
            details.add(check.signature())
            details.add(check.location())
            details.add(check.trace())
            val violation = CheckReport(actual, expected, 1, details)
            val code = (violation.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-1765691167, code, violation.payload, null)
        }

        goToDynamicModule(
            Screen.PSD2_NOTIFICATION_EXPIRED,
            null,
            psd2OperationType.value,
            tppName
        )
    }

    /**
     * Three segments in order: operation value, provider name, toolbar title.
     */
    fun navigateToPsd2ScaAuthorization(
        psd2OperationType: Psd2OperationType,
        tppName: String,
        toolbarTitle: String,
    ) {
        goToDynamicModule(
            Screen.PSD2_SCA_AUTHORIZATION,
            null,
            psd2OperationType.value,
            tppName,
            toolbarTitle
        )
    }

    fun navigateToMail(
        navigationListener: NavigationListener?,
        type: String,
        vararg params: String,
    ) {
        // The title is chosen by comparing type with enum constant names. Any unmatched string
        // gets the receipt title.
        val toolbarTitle = when (type) {
            MailType.CARD_DOCUMENTS.name -> "Invia documento"
            MailType.ALBELOR_POINTS.name -> "Suggerisci una modifica"
            MailType.ASSISTANCE.name -> "Nuova e-mail"
            else -> "Invia ricevuta via email"
        }
        // The title precedes the type in the route. For MailType.ASSISTANCE.name the route is
        // MAIL.route + "/Nuova e-mail/ASSISTANCE", which isUnlistedRoute exempts.
        goToDynamicModule(
            Screen.MAIL,
            navigationListener,
            toolbarTitle,
            type
        )
    }

    /** A document page (e.g. TERMS_AND_CONDITIONS) in the settings web view, [title] in the toolbar (the route's toolbarTitle). */
    fun openDocument(webViewType: String, title: String) = navigateToSettingsWebView(webViewType, title)

    /**
     * Runs the same check-and-report step from the web view type's length. A null deepLinkPath is
     * dropped, and SETTINGS_WEBVIEW is listed, so no session check runs.
     */
    fun navigateToSettingsWebView(webViewType: String, deepLinkPath: String?) {
        // Reports a mismatch between the expected and the actual check values
        val check = RuntimeChecks.checkStack(webViewType.length, 0)
        val expected = check.expected()
        val actual = check.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(check.source())
            details.add(check.caller())
            details.add(check.callee())
            details.add(check.signature())
            details.add(check.location())
            details.add(check.trace())
            val violation = CheckReport(actual, expected, 1, details)
            val code = (violation.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(1368944001, code, violation.payload, null)
        }

        goToDynamicModule(
            Screen.SETTINGS_WEBVIEW, null, webViewType, deepLinkPath
        )
    }

    /**
     * SETTINGS_ABOUT is exempt and gets no parameters, so it opens directly.
     */
    fun navigateToSettingsAbout() {
        goToDynamicModule(Screen.SETTINGS_ABOUT)
    }

    fun navigateToAssistanceMenu(withClearBackStack: Boolean) {
        // Opens the menu only when it is not current. The optional clear pops the current entry
        // and steps up once.
        if (isNotCurrent(Screen.ASSISTANCE_MENU)) {
            if (withClearBackStack && navController.popBackStack(
                    navController.currentDestination!!.id,
                    true
                )
            ) navController.navigateUp()
            goToDynamicModule(Screen.ASSISTANCE_MENU)
        }
    }

    /**
     * Both functions return the same Navigator.getInstance result for the given activity.
     */
    companion object {
        /**
         * The app's navigator, bound to the navigation host of [activity] (see [Navigator.getInstance]).
         */
        @JvmStatic
        fun getInstance(activity: Activity?): Navigator = Navigator.getInstance(activity)

        @JvmStatic
        fun navigatorFor(activity: Activity?): Navigator = Navigator.getInstance(activity)
    }
}
