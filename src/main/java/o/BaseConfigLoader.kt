package o

import org.json.JSONObject
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** A JSON configuration's loader: from its cache, else its defaults (RampConfigLoader). */
abstract class BaseConfigLoader {
    protected abstract fun load(): JSONObject

    protected abstract fun readCache(name: String): JSONObject?

    protected abstract fun defaultConfig(): JSONObject
}

/** The one background executor that the configuration fetches run on. */
class TaskExecutors private constructor() {
    @JvmField val executor: Executor = Executors.newSingleThreadExecutor()

    companion object {
        private val shared by lazy { TaskExecutors() }

        @JvmStatic
        fun getInstance(): TaskExecutors = shared
    }
}
