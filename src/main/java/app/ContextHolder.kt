/*
 * Keeps one shared Context, held weakly, behind a single instance created with the companion.
 */
package app

import android.content.Context
import java.lang.ref.WeakReference

class ContextHolder {
    var context: WeakReference<Context>? = null

    companion object {
        private val instance = ContextHolder()
        fun getInstance(): ContextHolder {
            return instance
        }
    }
}
