/*
 * Holds a host context, an applied SdkConfiguration and a listener, all set once at construction,
 * and builds the JSON body for a version check. buildVersionJson fills a string resource template
 * with the token, partner name, Android platform name and supported versions, then parses the
 * result. finish hands cleanup to the base class through release.
 */
package o

import android.content.Context

import com.google.gson.JsonElement

import it.ixmetor.utility.startup.R

import org.json.JSONException
import org.json.JSONObject

class ContextMeteringControl(context: Context?, flag: SdkConfiguration, callback: VersionService.Listener?) : FocusMeteringBase() {

    init {
        hostContext = context
        super.applyConfiguration(flag)
        this.callback = callback
    }

    fun toPreviewSize(json: JsonElement): ParsedResponse = super.parseJson(json)

    /**
     * If a version config already exists, null versions or a blank token or partner name (trimming
     * every char <= space, so "  " counts as blank) return null. If none exists, a
     * DefaultVersionConfig is installed and those checks are skipped. A null hostContext, or a
     * filled template that is not valid JSON, also returns null.
     */
    fun buildVersionJson(supportedVersions: VersionInfo?, token: String?, partnerName: String?): JSONObject? {
        when {
            super.getVersionConfig() != null -> {
                if (!(supportedVersions != null && token?.trim { it <= ' ' }?.isNotEmpty() == true &&
                    partnerName?.trim { it <= ' ' }?.isNotEmpty() == true)) return null
            }
            else -> {
                val platform = Platform.Android
                super.setVersionConfig(DefaultVersionConfig())
            }
        }

        hostContext?.let { context ->
            try {
                return JSONObject(context.getString(R.string.check_version_auth, token, partnerName, Platform.Android.toString(), supportedVersions!!.toString()))
            } catch (ex: JSONException) {
                return null
            }
        } ?: return null
    }

    fun finish() {
        super.release()
    }

}
