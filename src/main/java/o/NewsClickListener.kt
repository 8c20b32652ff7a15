/*
 * Opens the detail route for the first news item of the bound feed when the card is clicked.
 */
package o

import android.app.Activity
import android.view.View

/** Listener for news card click. */
class NewsClickListener(
    private val fragment: HomeFragment, private val news: NewsFeed
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.activity as? Activity ?: return
        val navigator = Navigator.getInstance(activity)
        // Requires news.list to hold at least one item.
        navigator.navigate(Routes.NEWS_DETAIL, null, arrayOf(news.list[0].id))
    }
}
