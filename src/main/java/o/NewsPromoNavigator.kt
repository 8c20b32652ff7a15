/*
 * Handles clicks on news promotions by navigating to their detail screen, and keeps the adapter
 * that NewsPromoObserver fills with new lists.
 */
package o

import android.content.Context
import app.NewsPromotion
import androidx.navigation.NavController
import androidx.core.os.bundleOf

class NewsPromoNavigator(
    context: Context,
    private val navController: NavController,
) : NewsPromotionClickListener {
    /**
     * Stays null until assigned; while it is null, NewsPromoObserver drops every emitted list.
     */
    var newsPromotionAdapter: NewsPromotionAdapter? = null

    override fun onNewsPromotionClicked(newsPromotion: NewsPromotion) {
        // Opens the detail screen, passing the promotion id as an int argument
        navController.navigate(
            it.albelor.notifications_section.R.id.action_notificationsTabFragment_to_newsAndPromoDetailFragment,
            bundleOf(
                Pair("NEWS_AND_PROMO_ID_KEY", newsPromotion.id.toInt()),
            ),
            null,
            null,
        )
    }
}
