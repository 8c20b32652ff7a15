/*
 * Fills an OptionParser's source with a title and text string for each of six status codes and
 * with resource ids for the update and go-to-app buttons, then lets it parse the JSON. The entry's
 * status becomes the response's status, and for any status but NONE its descriptor's title,
 * message and labelled actions become the status screen's content, with the contact-center line.
 */
package o

import com.google.gson.JsonElement
import com.ixmetor.albelor.IxmetorApplication
import com.ixmetor.albelor.R

/**
 * The start's reading of the start-up answer: [OptionParser] works out the
 * status and its texts, given it here from the app's strings, and this hands them on as the
 * [StartUpData] that the status screen shows. A maintenance in progress offers the retry.
 */
class StartUpResponseParser {

    fun parse(json: JsonElement): StartUpData? {
        // A non-object element, like an entry the OptionParser can't parse, gives null rather than
        // an empty response.
        if (!json.isJsonObject) return null
        val app = IxmetorApplication.getInstance()
        val parser = OptionParser()
        mapOf(
            StatusCode.UPDATE_MANDATORY to (R.string.startup_update_mandatory_title to R.string.startup_update_mandatory_text),
            StatusCode.UPDATE_OPTIONAL to (R.string.startup_update_optional_title to R.string.startup_update_optional_text),
            StatusCode.MAINTENANCE_ONGOING to (R.string.startup_maintenance_ongoing_title to R.string.startup_maintenance_ongoing_text),
            StatusCode.MAINTENANCE_SCHEDULED to (R.string.startup_maintenance_scheduled_title to R.string.startup_maintenance_scheduled_text),
            StatusCode.DEVICE_NOT_SUPPORTED_BLOCKED to (R.string.startup_device_blocked_title to R.string.startup_device_blocked_text),
            StatusCode.DEVICE_NOT_SUPPORTED_ALERT to (R.string.startup_device_alert_title to R.string.startup_device_alert_text)
        ).forEach { (status, texts) ->
            parser.source.labels[status] = app.getString(texts.first)
            parser.source.texts[status] = app.getString(texts.second)
        }
        // These settings hold string resource ids, not text; they are resolved to text only when
        // the content's buttons are built.
        parser.source.settings = OptionSettings().apply {
            values[RecoveryAction.UPDATE] = R.string.startup_update
            values[RecoveryAction.GO_TO_APP] = R.string.startup_go_to_app
        }
        val entry = parser.parse(json) ?: return null
        return StartUpResponse().apply {
            status = entry.status
            // With status NONE the content stays null.
            if (status != StatusCode.NONE) content = StartUpContent().apply {
                title = entry.descriptor?.title
                description = entry.descriptor?.message
                // Actions whose label is null are dropped: UPDATE with a resource id and GO_TO_APP
                // with null yield one button, UPDATE with its text.
                val buttons = entry.descriptor?.actions.orEmpty().mapNotNull { (action, label) -> label?.let { action to app.getString(it) } }.toMap()
                // Map plus puts RETRY last, replacing any RETRY the descriptor already gave.
                buttonLabels = if (status == StatusCode.MAINTENANCE_ONGOING) buttons + (RecoveryAction.RETRY to app.getString(R.string.start_retry)) else buttons
                contactCenter = ContactCenterInfo(app.getString(R.string.startup_contact_center))
            }
        }
    }
}
