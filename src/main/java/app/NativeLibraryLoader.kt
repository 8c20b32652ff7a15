/*
 * Starts loading a named native library. It first runs a context check and reports any mismatch it
 * finds. The load then runs either on the calling thread or, when a LocaleProvider is given, on a
 * new thread. Instances wrap a two-argument function so it can serve as a ResultListener callback.
 * The nested interfaces describe collaborators for launching, file storage and locale lookup.
 */
package app

import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Context
import java.io.File
import java.util.Locale

open class NativeLibraryLoader() : Callbacks.ResultListener {

    private var function: ((Boolean, Long?) -> Any?)? = null

    constructor(function: (Boolean, Long?) -> Any?) : this() {
        this.function = function
    }

    /**
     * If the instance was built with the no-argument constructor, function is still null and this
     * call throws NullPointerException.
     */
    override fun onResult(flag: Boolean, value: Long?) {
        function!!.invoke(flag, value)
    }

    companion object {

        @JvmStatic fun start(context: Context?, library: String?, option: String?, localeProvider: LocaleProvider?) {
            val freeSpaceCheckTask = LibraryLoadTask()
            val applicationContext = context?.applicationContext
            applicationContext?.let {
                // The check runs only when a context is supplied, and it runs before the arguments
                // are validated. A null library is passed as length 0.
                val create = RuntimeChecks.verifyContext(it, library?.length ?: 0)
                val endIndex = create.actual()
                val startIndex = create.expected()
                if (endIndex != startIndex) {
                    val args = CheckReport(startIndex, endIndex, 32, arrayListOf(create.details(), it.packageName))
                    // upper half of the flags combined with the fixed marker 0x3 in the high word
                    ThreatReporter.getInstance().report(-2031958967, args.code shr 32 or 0x300000000L, args.payload, null)
                }
            }
            context ?: throw IllegalArgumentException("Given context is null")
            library ?: throw IllegalArgumentException("Given library is either null or empty")
            if (!(library.isNotEmpty())) throw IllegalArgumentException("Given library is either null or empty")
            // Without a LocaleProvider the load is synchronous. With one, start returns at once
            // while a new thread runs the load.
            if (localeProvider == null)
                freeSpaceCheckTask.load(context, library, option)
            else
                Thread(LibraryLoadRunnable(freeSpaceCheckTask, context, library, option, localeProvider)).start()
        }
    }

    interface Launcher {
        fun launch(context: Context?, names: Array<String?>?, name: String?, directory: File?, task: LibraryLoadTask?)
    }

    interface FileStore {
        fun resolve(name: String): String?
        fun list(): Array<String?>?
        fun delete(name: String)
        fun create(name: String)
    }

    interface LocaleProvider {
        fun localeFor(index: Int): Locale?
        fun count(): Int

        fun value(): Any?
    }


}
