package o

import androidx.lifecycle.Observer

class NewsPromoObserver<T>(
    private val navigator: NewsPromoNavigator,
) : Observer<T> {
    override fun onChanged(t: T) {
        // Unchecked cast: a non-list value fails only when the adapter reads it, not here.
        val newsAndPromotions = t as List<NewsPromotion>?
        navigator.newsPromotionAdapter?.let { newsPromoAdapter ->
            newsPromoAdapter.newsAndPromotions =
                newsAndPromotions ?: readShort.`MediaBrowserCompat$CustomActionResultReceiver` as List<NewsPromotion>
            // Full refresh, since the whole list is replaced each time.
            newsPromoAdapter.notifyDataSetChanged()
        }
    }
}
