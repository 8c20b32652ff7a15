/*
 * Forwards a click on a tutorial page to the element's own showMoreListener, passing that element
 * back.
 */
package o

import android.view.View

internal class TutorialItemClickListener(private val tutorialElement: TutorialElement) : View.OnClickListener {

    override fun onClick(v: View) {
        tutorialElement.showMoreListener.invoke(tutorialElement)
    }
}
