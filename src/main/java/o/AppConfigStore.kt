package o

import com.google.gson.JsonElement

/** Holds the app configuration downloaded at start (/wrapper/config). */
object AppConfigStore {
    @Volatile
    var config: JsonElement? = null
        private set

    fun save(config: JsonElement) {
        this.config = config
    }
}
