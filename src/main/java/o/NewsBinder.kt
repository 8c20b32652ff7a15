package o

import com.ixmetor.albelor.R

/** Binds the loaded news to the news card. */
class NewsBinder(private val fragment: HomeFragment) : (NewsFeed) -> Unit {
    override fun invoke(result: NewsFeed) {
        val news = result
        // The card may be absent or of another type; then binding is skipped.
        val newsCard = fragment.findViewById(R.id.row_home_card_news) as? NewsCardView
        newsCard?.also { fragment.bindNewsCard(it, news) }
    }
}
