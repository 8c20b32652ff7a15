package o

import com.ixmetor.albelor.IxmetorApplication
import com.ixmetor.albelor.R

/**
 * Backend settings. The base URL is a setting: the system property "albelor.api.baseUrl" when
 * set, else the string resource api_base_url.
 */
class ApiConfig {

    class UrlProvider {
        fun baseUrl(): String {
            System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let { return it }
            return IxmetorApplication.getInstance().getString(R.string.api_base_url)
        }
    }

    companion object {
        const val BASE_URL_PROPERTY = "albelor.api.baseUrl"
    }
}
