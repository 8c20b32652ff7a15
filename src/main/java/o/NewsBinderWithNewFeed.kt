package o

import com.ixmetor.albelor.R

/** Binds an empty news feed to the news card. */
class NewsBinderWithNewFeed(private val fragment: HomeFragment) : (ApiError) -> Unit {
    override fun invoke(result: ApiError) {
        val newsCard = fragment.findViewById(R.id.row_home_card_news) as? NewsCardView
        // On error the card is bound to an empty feed instead of being left stale.
        newsCard?.also { fragment.bindNewsCard(it, NewsFeed()) }
    }
}
