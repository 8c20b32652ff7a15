package o

/** The address of the environment's web pages and documents: the backend's host ([ApiConfig.UrlProvider]), with no trailing slash. */
object EnvironmentConfig {
    @JvmStatic
    fun baseUrl(): String = ApiConfig.UrlProvider().baseUrl().trimEnd('/')

    @JvmStatic
    fun getBaseUrl(): String = baseUrl()

    /** The website, whose pages (the contest's rules) the app opens in the browser. */
    @JvmStatic
    fun getWebsiteUrl(): String = baseUrl()
}
