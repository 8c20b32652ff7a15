/*
 * Enumerates login-related events, each bound to a snake_case name. toString returns that name
 * rather than the constant's, so using a constant where a string is expected yields, for example,
 * click_button_login for CLICK_BUTTON_LOGIN.
 */
package o

@Suppress("UndocumentedPublicClass")
enum class LoginEvent(private val eventName: String) {
    @Suppress("UndocumentedPublicProperty")
    CLICK_BUTTON_LOGIN("click_button_login"),

    @Suppress("UndocumentedPublicProperty")
    LOGIN_CLICK_FORGOT_PASSWORD("login_click_forgot_password"),

    @Suppress("UndocumentedPublicProperty")
    LOGIN_CLICK_BIOMETRICS("login_click_biometrics"),

    @Suppress("UndocumentedPublicProperty")
    LOGIN_CLICK_REMEMBER("login_click_remember"),

    @Suppress("UndocumentedPublicProperty")
    LOGIN_POPUP_CLICK_X("login_popup_click_x"),

    @Suppress("UndocumentedPublicProperty")
    LOGIN_CLICK_X("login_click_x"),

    @Suppress("UndocumentedPublicProperty")
    LOGIN_CLICK_LOGIN_KO_VALIDATION("login_click_login_ko_validation");

    @Suppress("UndocumentedPublicFunction")
    override fun toString(): String = eventName
}
