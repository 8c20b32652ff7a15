package o

import android.content.Context
import java.lang.ref.WeakReference

/**
 * The context of the screen in front, held weakly: the statistics screen sets it, the statistics
 * rows read it to find their category icons.
 */
class AppContextHolder private constructor() {

    var contextReference: WeakReference<Context>? = null

    val contextRef: WeakReference<Context>? get() = contextReference

    /** [contextReference] under the archive's name. */
    var context: WeakReference<Context>?
        get() = contextReference
        set(value) {
            contextReference = value
        }

    companion object {
        private val holder by lazy { AppContextHolder() }

        @JvmStatic
        fun getInstance(): AppContextHolder = holder

        @JvmStatic
        fun current(): AppContextHolder = holder

        @JvmStatic
        fun instance(): AppContextHolder = holder
    }
}
