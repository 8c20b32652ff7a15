package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.NewsPromotion

/** The notifications screen's state: the news and promotions, or the error of their request. */
class NotificationsViewModel : ViewModel() {
    val newsPromotions = MutableLiveData<List<NewsPromotion>>()
    val error = MutableLiveData<ErrorResponse?>()
}

object NotificationsViewModelProvider {
    /** The view model of the notifications screen [fragment], shared with its tabs. */
    @JvmStatic
    fun of(fragment: Fragment): NotificationsViewModel = ViewModelProvider(fragment).get(NotificationsViewModel::class.java)
}
