package o

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.CardDataDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/** The news detail screen's state: the news or promotion shown. */
class NewsPromotionDetailViewModel : ViewModel() {
    val newsPromotionDetail = MutableLiveData<NewsPromotionDetail?>()
}

/**
 * Loads one news or promotion for the detail screen: the backend's news and promotions, the one
 * with that id (image, title, description and its buttons, each a label and the link it opens),
 * read by app.CardDataDeserializer.
 */
class DetailController(val context: Context) {

    fun loadNewsPromotionDetail(id: Int, viewModel: NewsPromotionDetailViewModel) {
        NewsPromotionRepository().request(
            TokenType.BEARER_APPLICATION_TOKEN,
            NEWS_PROMOTIONS_PATH,
            ResponseHandler(JsonElement::class.java, { result ->
                val list = if (result.isJsonObject) result.asJsonObject.getAsJsonArray("list") else result.asJsonArray
                list.map { it.asJsonObject }.firstOrNull { it.get("id")?.asString == id.toString() }?.let { item ->
                    viewModel.newsPromotionDetail.value = GsonBuilder()
                        .registerTypeAdapter(NewsPromotionDetail::class.java, CardDataDeserializer())
                        .create().fromJson(item, NewsPromotionDetail::class.java)
                }
            }, { viewModel.newsPromotionDetail.value = null })
        )
    }

    companion object {
        const val NEWS_PROMOTIONS_PATH = "/vertical/acme/wrapper/news-promotions/1.0.0"
    }
}

/** The app's navigation in an activity, as the news screens reach it: its controller and the links of its buttons. */
class NavigationViewModel(private val activity: Activity) {
    val navController get() = Navigator.getInstance(activity).navController

    /** Opens a link: a screen of the app (albelor://) or a page of the app's link scheme. */
    fun navigate(link: String?) {
        AppCoordinator.get(activity).landingUrl = link
        AppCoordinator.get(activity).openLanding(activity)
    }

    /** Opens [screen]; the listener handles what the screen needs first (a login, a full profile). */
    fun launch(screen: Screen, onNavigateResultListener: NavigationListener? = null) =
        Navigator.getInstance(activity).navigateTo(screen, onNavigateResultListener)

    /** Opens [screen] (the top-up's "not logged" alert's continue). */
    fun navigate(screen: Screen) = launch(screen)

    /** Opens the registration, as the login's register link does. */
    fun open() = app.AdTechPlugin.getInstance(activity).startActivityWithTrack(withTrack = true)

    class Helper {
        fun getViewModel(activity: Activity) = NavigationViewModel(activity)

        fun getInstance(activity: Activity) = getViewModel(activity)
    }

    companion object {
        @JvmField
        val helper = Helper()

        @JvmField
        val factory = helper
    }
}
