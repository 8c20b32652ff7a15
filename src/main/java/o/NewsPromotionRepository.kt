/*
 * Requests news and promotions with the token type's scheme and publishes the outcome on a
 * NotificationsViewModel: the success handler stores the list, the failure handler stores the
 * error.
 */
package o

import app.NewsPromotion

/** The news and promotions of the backend's wrapper. */
class NewsPromotionRepository : RequestSender() {
    fun <T> request(tokenType: TokenType, path: String, handler: ResponseHandler<T>) = request(tokenType.scheme, path, handler)
}

class NewsPromotionSuccessHandler(private val repository: NewsPromotionRepository, private val viewModel: NotificationsViewModel) :
        (Array<NewsPromotion>) -> Unit {
    override fun invoke(result: Array<NewsPromotion>) {
        // Clears any earlier error so a successful reload replaces a failed one.
        viewModel.error.value = null
        viewModel.newsPromotions.value = result.toList()
    }
}

class NewsPromotionFailureHandler(private val repository: NewsPromotionRepository, private val viewModel: NotificationsViewModel) :
        (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) {
        viewModel.error.value = error
    }
}
