package o

import androidx.fragment.app.FragmentActivity
import it.albelor.tutorial.R

/** Opens the tutorial's "more info" screen on the feature of a first-access page. */
class UseCaseAttachState(private val host: FragmentActivity) {

    fun showMore(page: TutorialPage) {
        TagBundle.forActivity(host).apply {
            pageType.value.value = page.screenType
            pageTitle.value.value = page.title
            showClose.value.value = true
        }
        Navigator.getInstance(host).navController.navigate(R.id.tutorialMoreInfo)
    }
}
