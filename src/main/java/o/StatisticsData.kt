package o

import it.albelor.helpers.utils.Logger
import java.io.Serializable

/**
 * Class to manage statistics data.
 *
 * @property amount amount.
 * @property categoryId category id.
 * @property categoryName category name.
 * @property percentAmount percent amount.
 */
data class StatisticsData(
    val amount: Float,
    val categoryId: Int,
    val categoryName: String,
    val percentAmount: Float
) : Serializable {

    /**
     * Returns 0 when no context is available or the lookup throws, and -1 when resources are null.
     */
    fun categoryIconRes(): Int {
        // Category id 7 gives the drawable name "ic_category_7".
        val resName = "ic_category_$categoryId"
        return try {
            val currentContext = ContextProvider.current().contextRef?.get()
            currentContext?.let {
                it.resources?.getIdentifier(
                    resName, "drawable",
                    it.packageName
                ) ?: -1
            } ?: 0
        } catch (e: RuntimeException) {
            Logger.error(e.message)
            0
        }
    }

}
