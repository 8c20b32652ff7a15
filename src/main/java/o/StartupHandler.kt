package o

import org.json.JSONObject

/** Reads the start-up check (a '1' in its value mask asks for an update) and tells the host. */
internal class StartupHandler(callback: FocusMeteringCallback?, json: JSONObject) {
    init {
        callback?.onStartupStatus(if (json.optString("valueMask").contains('1')) StartupStatus.UPDATE else StartupStatus.NONE)
    }
}
