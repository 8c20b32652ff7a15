package o

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Holds the context.
 *
 * @property context The context (null in the process-wide instance, which keeps [contextRef]).
 */
class ContextHolder(@JvmField val context: Context?) {
    /**
     * Held weakly so this process-wide singleton does not keep a Context alive.
     */
    var contextRef: WeakReference<Context?>? = null

    companion object {
        /**
         * Created eagerly once; getInstance always returns this same object.
         */
        private val instance = ContextHolder(null)
        fun getInstance() = instance
    }
}
