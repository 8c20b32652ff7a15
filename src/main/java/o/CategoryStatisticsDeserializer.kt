package o

import app.CategoryAmountDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the spending per category of `/wrapper/payments/{userId}?range=` (`{"categories":[...]}`,
 * each entry a [StatisticsData], read by [CategoryAmountDeserializer]) into the rows of the statistics list.
 */
class CategoryStatisticsDeserializer : JsonDeserializer<Array<CategoryStatistics>> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Array<CategoryStatistics> {
        return CategoryAmountDeserializer().deserialize(json, typeOfT, context).map(::rowOf).toTypedArray()
    }
}
