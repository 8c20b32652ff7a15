/*
 * On click, if the session flag reads false, it dismisses the card data fragment, shows the shared
 * loader, then continues through the fragment.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController

internal class SearchClickListener(private val fragment: CardDataFragment) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        val flag: Boolean? = if (SessionStore.instance.session != null) SessionFlags.getFlag() else null
        if (!flag!!) {
            CardDataFragment.dismiss(fragment)
            LoaderController.showLoader()
            CardDataFragment.showContinue(fragment)
        }
    }
}
