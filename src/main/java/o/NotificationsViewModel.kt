package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.NewsPromotion

/** The notifications screen's state: the news and promotions, or the error of their request. */
class NotificationsViewModel : ViewModel() {
    val newsPromotions = MutableLiveData<List<NewsPromotion>>()
    val error = MutableLiveData<ErrorResponse?>()
}
