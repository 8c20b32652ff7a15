/*
 * Task failure listener that discards every exception without taking any action.
 */
package app

import com.google.android.gms.tasks.OnFailureListener

internal object IgnoreFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) = Unit
}
