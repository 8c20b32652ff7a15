/*
 * Implements the Play services task failure callback by ignoring every exception.
 */
package o

import com.google.android.gms.tasks.OnFailureListener

public object FailureListener : OnFailureListener {

    public override fun onFailure(exception: Exception) {}
}
