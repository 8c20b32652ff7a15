package o

import android.content.Context
import java.lang.ref.WeakReference

class ContextHolder {
    /**
     * Held weakly so this process-wide singleton does not keep a Context alive.
     */
    var contextRef: WeakReference<Context?>? = null

    companion object {
        /**
         * Created eagerly once; getInstance always returns this same object.
         */
        private val instance = ContextHolder()
        fun getInstance() = instance
    }
}
