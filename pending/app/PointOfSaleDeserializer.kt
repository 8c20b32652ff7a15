/*
 * Converts a JSON array of point-of-sale objects into a PointOfSale array for Gson, reading each
 * field with JsonHelper and building the address from a localized street-and-number template taken
 * from the context held by ContextHolder. Opening hours are mapped object by object with a
 * separate Gson instance. The nested PeriodFilterClickListener records which period option view
 * was tapped, marks only that view as selected and enables the apply button. A tap on the apply
 * button writes the stored period into the FilterViewModel and then navigates up.
 */
package app

import android.app.Activity
import android.view.View
import android.widget.Button
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.albelor.sisalpaypoints.R
import it.albelor.statistics.R as StatisticsR
import java.lang.reflect.Type
import java.util.ArrayList

class PointOfSaleDeserializer : JsonDeserializer<Array<PointOfSale>> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Array<PointOfSale> {
        // A null element skips this block and returns an empty array, as does a JSON primitive;
        // any other non-array element makes asJsonArray throw.
        json?.also { jsonElement ->
            val pointsOfSale: ArrayList<PointOfSale> = arrayListOf<PointOfSale>()
            if (!jsonElement.isJsonPrimitive) {
                val ja: JsonArray = jsonElement.asJsonArray
                ja.forEach {
                    // Each array entry is treated as an object, with null passed as the fallback
                    // for every string field.
                    val code = JsonHelper.readString(it.asJsonObject, "codicePuntoVendita", null)
                    val name: String? = JsonHelper.readString(it.asJsonObject, "descrizioneInsegna", null)
                    val city: String? = JsonHelper.readString(it.asJsonObject, "comune", null)
                    val phoneNumber: String? = JsonHelper.readString(it.asJsonObject, "telefono", null)
                    var streetName: String? = JsonHelper.readString(it.asJsonObject, "nomeStrada", null)
                    var civicNumb: String? = JsonHelper.readString(it.asJsonObject, "numeroCivico", null)
                    // The template comes from the held context; when that context is missing, both
                    // lets below are skipped and address stays null.
                    val addressFormat: String? =
                        ContextHolder.getInstance().context?.get()?.getString(R.string.street_and_civic)
                    // Fills street name and civic number into the localized address template
                    val address: String? = addressFormat?.let {
                        // Missing parts become empty strings so the casts cannot fail, e.g. street
                        // "Via Roma" with no civic number fills {StreetName} with "Via Roma" and
                        // {CivicNumb} with nothing.
                        streetName = if (streetName == null) "" else streetName

                        TextHelper.replacePlaceholder(
                            it,
                            "{StreetName}",
                            streetName as String
                        )
                    }?.let {
                        civicNumb = if (civicNumb == null) "" else civicNumb

                        TextHelper.replacePlaceholder(it, "{CivicNumb}", civicNumb as String)
                    }
                    val postalCode: String? = JsonHelper.readString(it.asJsonObject, "cap", null)
                    val email: String? = JsonHelper.readString(it.asJsonObject, "email", null)
                    // The fallback for coordinates and distance is Float.MIN_VALUE, the smallest
                    // positive float, not a negative number.
                    val lat: Float = JsonHelper.readFloat(
                        it.asJsonObject,
                        "latitudine",
                        Float.MIN_VALUE
                    )
                    val lng: Float = JsonHelper.readFloat(
                        it.asJsonObject,
                        "longitudine",
                        Float.MIN_VALUE
                    )
                    val distance: Float = JsonHelper.readFloat(
                        it.asJsonObject,
                        "distanza",
                        Float.MIN_VALUE
                    )

                    val gson: Gson = Gson()
                    val openingHours: JsonArray = JsonHelper.readArray(it.asJsonObject, "orari")
                    val hours: ArrayList<OpeningHours?> = arrayListOf()
                    // An absent or empty "orari" array leaves hours as an empty list, never null.
                    if (openingHours.size() > 0) {
                        // Each hours entry is mapped onto OpeningHours by Gson's field reflection.
                        openingHours.forEach { jsonElement ->
                            hours.add(
                                gson.fromJson<OpeningHours>(
                                    jsonElement,
                                    OpeningHours::class.java
                                )
                            )
                        }
                    }
                    pointsOfSale.add(
                        PointOfSale(
                            address = address,
                            latitude = lat,
                            longitude = lng,
                            name = name,
                            email = email,
                            collectionPoint = code,
                            phone = phoneNumber,
                            city = city,
                            CAP = postalCode,
                            distance = distance,
                            openingTime = hours
                        )
                    )
                }
            }
            return pointsOfSale.toTypedArray()
        }
        return arrayOf()
    }

    class Constants {
        companion object
    }

    class PeriodFilterClickListener(

        private val activity: Activity?,
        var filterViewModel: FilterViewModel
    ) : View.OnClickListener {
        private var periodFilter: PeriodFilter? = null
        /**
         * The list order defines the period mapping in onClick, so the views must be added in that
         * order.
         */
        val items: ArrayList<FilterOptionView?> = arrayListOf()

        override fun onClick(v: View?) {
            // If the activity is null, the id is null and every click goes to the option branch.
            val applyButtonId = this.activity?.findViewById<Button>(StatisticsR.id.filters_apply_button)?.id
            if (v?.id == applyButtonId) {
                v?.also {
                    // Only the most recent option is committed; with no option chosen yet, null is
                    // written.
                    filterViewModel.selectedPeriod.value = periodFilter
                    this.activity?.let {
                        ActivityNavigation.get(it).navController.navigateUp()
                    }
                }
            } else {
                // Selection is exclusive: each view's selection is set from whether its id matches
                // the clicked view's id.
                items.forEach {
                    it?.isSelected = v?.id == it?.id
                }
                val button: Button? = this.activity?.findViewById(StatisticsR.id.filters_apply_button)
                // The clicked view's position picks the period, e.g. index 2 gives LAST_6_MONTHS;
                // a view not in the list (index -1) gives ALL.
                val option = items.indexOf(v).let {
                    when (it) {
                        0 -> PeriodFilter.LAST_MONTH
                        1 -> PeriodFilter.LAST_3_MONTHS
                        2 -> PeriodFilter.LAST_6_MONTHS
                        3 -> PeriodFilter.LAST_12_MONTHS
                        else -> PeriodFilter.ALL
                    }
                }
                periodFilter = option
                // The apply button is enabled only once an option has been tapped.
                button?.isEnabled = true
            }
        }
    }

}
