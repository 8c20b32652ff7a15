package o

/**
 * Keys of the parameters that open a screen from outside the app (see AppNavigator.navigateFromParameters).
 */
class NavigationParameters {
    enum class ParameterKey {
        SERVICE
    }
}
