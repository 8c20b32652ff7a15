package app

enum class AnalyticsEvent(private val eventName: String) {
    CLICK_BUTTON_REGISTER("click_button_register"),
    REGISTRATION_CLICK_X("registration_click_x"),
    /**
     * These two names carry an "af_" prefix the others lack; keep the strings exact when editing.
     */
    REGISTRATION_FULL_START("af_registration_full_start"),
    REGISTRATION_LIGHT_START("af_registration_light_start"),
    REGISTRATION_FULL_COMPLETED("registration_full_typ"),
    REGISTRATION_LIGHT_COMPLETED("registration_light_typ"),
    REGISTRATION_CLICK_CONTINUE_ERROR("registration_click_continue_error"),
    REGISTRATION_EXIT_POPUP_CLICK_X("registration_exit_popup_click_x"),
    REGISTRATION_EXIT_POPUP_CLICK_REMAIN("registration_exit_popup_click_remain"),
    REGISTRATION_EXIT_POPUP_CLICK_EXIT("registration_exit_popup_click_exit"),
    OBD_COMPLETED("card_onboarding_typ");

    /**
     * Returns the event name string rather than the constant name, so string uses send names like
     * "registration_full_typ".
     */
    override fun toString(): String {
        return eventName
    }
}
