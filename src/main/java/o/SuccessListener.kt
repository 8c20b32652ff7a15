/*
 * Implements the Play services task success callback by ignoring every result.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener

public object SuccessListener : OnSuccessListener<Any?> {

    public override fun onSuccess(result: Any?) {}
}
