/*
 * Parses an array of {"id", "description"} objects into an array of Category. DefaultCaptureStage
 * then lines those categories up with statistics by id.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import o.Category as InputConfigurationCompatImpl
import o.StatisticsData as DataStatistic
import java.lang.reflect.Type
import java.util.ArrayList

class CaptureStage : JsonDeserializer<Array<InputConfigurationCompatImpl>> {
	override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Array<InputConfigurationCompatImpl> {

		val finalList = ArrayList<InputConfigurationCompatImpl>()

		// Input that is not an array yields an empty array. An object with no "id" gets 0.
		if (json != null && json.isJsonArray) {

			val array = json.asJsonArray

			for (element in array) {
				val id = JsonFields.getInt(element.asJsonObject, "id", 0)
				val typeName = JsonFields.getString(element.asJsonObject, "description", null)
				val address = InputConfigurationCompatImpl(id, typeName)
				finalList.add(address)
			}
		}
		return finalList.toTypedArray()
	}

	object DefaultCaptureStage {
		/**
		 * The result follows the order of the categories. Statistics whose categoryId matches no
		 * category are left out. For example, categories [1, 3] and statistics for [3, 5] give [a
		 * new zero entry for 1, the existing entry for 3]. A null category list returns the
		 * statistics unchanged.
		 */
		fun withStatistics(addresses: ArrayList<InputConfigurationCompatImpl>?, statistics: ArrayList<DataStatistic>): ArrayList<DataStatistic> {
			if (addresses != null) {
				val result = ArrayList<DataStatistic>()
				for (address in addresses) {
					result.add(findOrCreate(address.id, address.description ?: "", statistics))
				}
				return result
			}
			return statistics
		}

		private fun findOrCreate(id: Int, name: String, dataStatistics: ArrayList<DataStatistic>): DataStatistic {
			// The first entry with a matching id wins, so a repeated category id puts the same
			// object into the result twice.
			for (statistics in dataStatistics) {
				if (statistics.categoryId == id) {
					return statistics
				}
			}
			// When nothing matches, a fresh entry with both float values at 0f is created, and it
			// is not added to dataStatistics.
			return DataStatistic(0f, id, name, 0f)
		}
	}
}
