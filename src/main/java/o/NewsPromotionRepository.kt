package o

import app.NewsPromotion
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** The news and promotions of the backend's wrapper. */
class NewsPromotionRepository : RequestSender() {
    fun <T> request(tokenType: TokenType, path: String, handler: ResponseHandler<T>) = read(tokenType.scheme, path, handler)
}

/** The answer's "list" of news and promotions (id, title, description, imgUrl). */
class NewsPromotionDeserializer : JsonDeserializer<Array<NewsPromotion>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Array<NewsPromotion> {
        val list = if (json.isJsonObject) json.asJsonObject.getAsJsonArray("list") else json.asJsonArray
        return list.map {
            val item = it.asJsonObject
            NewsPromotion(
                item.get("id").asString,
                item.get("title")?.takeIf { v -> !v.isJsonNull }?.asString,
                item.get("description")?.takeIf { v -> !v.isJsonNull }?.asString,
                item.get("imgUrl")?.takeIf { v -> !v.isJsonNull }?.asString
            )
        }.toTypedArray()
    }
}

class NewsPromotionSuccessHandler(private val repository: NewsPromotionRepository, private val viewModel: NotificationsViewModel) :
        (Array<NewsPromotion>) -> Unit {
    override fun invoke(result: Array<NewsPromotion>) {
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
