package o

/**
 * The environment the app talks to ("Production", "PreProduction", "Test", "Dev", "Local"): the
 * system property "albelor.environment", else "Production".
 */
object AppEnvironment {
    const val ENVIRONMENT_PROPERTY = "albelor.environment"

    @JvmStatic
    fun environment(): String = System.getProperty(ENVIRONMENT_PROPERTY) ?: "Production"
}
