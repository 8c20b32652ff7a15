package app

import o.NavigationListener
import o.Navigator
import o.Screen

/** The service asks for the personal data next: the step that shows them for confirmation opens. */
class AnagraphicDataCallback(private val flow: OnboardingFlowHelper) : () -> Unit {
    override fun invoke() = Navigator.getInstance(flow.activity)
        .navigateTo(Screen.ONBOARDING_CONFIRM_PERSONAL_DATA, NavigationListener(flow.activity))
}
