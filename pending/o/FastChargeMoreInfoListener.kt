/*
 * Handles a more-info click by passing the fragment's root view to ViewUtils.attachView, then
 * launching a fast-charge request and opening the tutorial more-info dialog.
 */
package o

import android.view.View
import androidx.fragment.app.FragmentActivity

internal class FastChargeMoreInfoListener(
    private val owner: FastChargeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ViewUtils.attachView(owner.requireView())

        val activity: FragmentActivity? = owner.activity
        // Skipped when the fragment has no activity, since both the request and the dialog are
        // built from it.
        if (activity != null) {
            val screen =
                RequestFactory.buildRequest(activity)
            RequestLauncher.launch(screen, PageType.FAST_CHARGE, "", true)
            DialogUtils.showDialog(Navigator.create(activity), DialogKeys.TUTORIAL_MORE_INFO)
        }
    }
}
