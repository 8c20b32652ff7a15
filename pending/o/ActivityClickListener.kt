/*
 * Handles a click by running the session check on the fragment's activity, passing a callback that
 * validates the fragment's token.
 */
package o

import android.app.Activity
import android.view.View

internal class ActivityClickListener(private val fragment: FastRechargeFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        SessionChecker.Companion.checkSession(SessionChecker.Companion,
            fragment.getActivity() as Activity, false,
            false, false, { FastRechargeFragment.validateToken(fragment) }, 28)
    }
}
