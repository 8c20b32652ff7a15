package app

import android.content.Context

// The names that app/NativeLibraryLoader.kt calls.

interface Callbacks {
    /** Hears how a native library's load ended. */
    interface ResultListener {
        fun onResult(flag: Boolean, value: Long?)
    }
}

/** Loads a native library of the app. */
class LibraryLoadTask {
    fun load(context: Context, library: String, option: String?) = System.loadLibrary(library)
}

/** Runs [task]'s load on the thread that runs it. */
class LibraryLoadRunnable(
    private val task: LibraryLoadTask,
    private val context: Context,
    private val library: String,
    private val option: String?,
    localeProvider: NativeLibraryLoader.LocaleProvider
) : Runnable {
    override fun run() = task.load(context, library, option)
}
