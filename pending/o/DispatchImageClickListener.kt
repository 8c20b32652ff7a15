/*
 * On a click, shows the PAGO_PA loader, then opens the PAGO_PA tutorial with a result listener
 * bound to the same activity.
 */
package o

import android.view.View

internal class DispatchImageClickListener(private val request: DispatchImageRequest) : View.OnClickListener {
    override fun onClick(v: View) {
        // Does nothing when the request holds no activity.
        request.activity?.let { activity ->
            DialogHelper.getInstance(activity).showLoader(PageType.PAGO_PA, "", false)
            PageNavigator.companion.getQuirk(activity).show(PageRange.TUTORIAL_PAGO_PA, ResultListener(activity))
        }
    }
}
