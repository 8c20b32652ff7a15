// Stand-in for the ramp configuration's fetch, whose server no file of the first commit names:
// run on TaskExecutors by RampConfigLoader when its cache is missing or older than its refresh
// interval, it keeps the config that the loader holds in that cache (RAMP_CONFIG_DATA) with the
// time (RAMP_CONFIG_TIME), on the loader's handler, once the loader has it.
package o

import android.os.Handler
import java.io.File

class ConfigFetchTask(private val loader: RampConfigLoader, private val source: ConfigSource, private val handler: Handler) : Runnable {
    override fun run() {
        handler.post {
            val config = loader.rampConfig ?: return@post
            FileUtils.writeText(File(source.context.filesDir, "RAMP_CONFIG_DATA"), config.toString())
            FileUtils.writeText(File(source.context.filesDir, "RAMP_CONFIG_TIME"), System.currentTimeMillis().toString())
        }
    }
}
