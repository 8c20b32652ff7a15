/*
 * Pushes each emitted list of news promotions into the navigator's adapter and redraws it.
 */
package o

import androidx.lifecycle.Observer
import app.NewsPromotion

class NewsPromoObserver<T>(
    private val navigator: NewsPromoNavigator,
) : Observer<T> {
    override fun onChanged(t: T) {
        // A null emission clears the adapter's list instead of keeping the old items.
        val newsAndPromotions = t as List<NewsPromotion>?
        navigator.newsPromotionAdapter?.let { newsPromoAdapter ->
            newsPromoAdapter.newsAndPromotions =
                newsAndPromotions ?: emptyList()
            newsPromoAdapter.notifyDataSetChanged()
        }
    }
}
