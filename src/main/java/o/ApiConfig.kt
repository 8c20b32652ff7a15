package o

import app.ContextHolder
import com.ixmetor.albelor.R

/**
 * Backend settings. The base URL is a setting: the system property "albelor.api.baseUrl" when
 * set, else the string resource api_base_url.
 */
class ApiConfig {

    class UrlProvider {
        fun baseUrl(): String {
            System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let { return it }
            val context = ContextHolder.getInstance().context?.get()
            return context?.getString(R.string.api_base_url) ?: DEFAULT_BASE_URL
        }
    }

    companion object {
        const val BASE_URL_PROPERTY = "albelor.api.baseUrl"
        private const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"
    }
}
