/*
 * Shows the card's geographic area options and wires up the screen's button, back handling and
 * screen tracking. On view creation it builds a controller and three fixed options, and binds them
 * to the list only when the first card reports a geocontrol scope. The adapter then holds the
 * selection, which hasSelection and selectedOption read for the click listener and back callback.
 * With no adapter, both report nothing selected, so those handlers just navigate up.
 */
package app

import androidx.recyclerview.widget.RecyclerView
import o.AnalyticsManager
import app.CardClient as CardRepository
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment

import com.ixmetor.albelor.R

import java.util.Arrays
import java.util.HashMap

class GeographicAreaFragment : Fragment(R.layout.fragment_card_settings_geographic_area) {
    /**
     * Assigned in onViewCreated only when an activity is attached. The back callback reads it only
     * while a selection exists, which needs the adapter bound later in the same block.
     */
    public final lateinit var controller: GeoAreaController
    private var optionsCache: HashMap<String, Boolean>? = null
    private var optionsList: RecyclerView? = null
    private var primaryButton: Button? = null

    fun hasSelection(): Boolean =
        (optionsList?.adapter as? GeoAreaController.OptionsAdapter)?.hasSelection ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so its fields survive while the view
        // is rebuilt.
        setRetainInstance(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getActivity()?.let { parent ->
            this.controller = GeoAreaController(parent)
            this.primaryButton = view.findViewById(R.id.geographic_area_options_btn_primary)
            this.optionsList = view.findViewById(R.id.geographic_area_options_rv)
            // Only the Europe option carries an action, and that action opens the countries safety
            // standard screen.
            val optionArray: Array<GeoAreaController.Option?> = arrayOf(GeoAreaController.Option(0, "WORLD_AREA", getString(R.string.card_settings_geographic_area_option_world_area), null, 24), GeoAreaController.Option(1, "EUROPE_AREA", getString(R.string.card_settings_geographic_area_option_europe_area), CountriesSafetyStandardAction(parent), 8), GeoAreaController.Option(2, "NATION_AREA", getString(R.string.card_settings_geographic_area_option_nation_area), null, 24))
            val options: List<GeoAreaController.Option?> = Arrays.asList(*optionArray)
            // The current scope comes from the first card's geocontrol service
            val scope = CardRepository.instance.cardsData?.cards?.firstOrNull()?.b5CardInfo?.geocontrolService?.scope
            if (scope != null) {
                this.optionsList?.adapter = GeoAreaController.OptionsAdapter(options, scope)
                this.optionsList?.let { listView ->
                    val adapter = listView.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            this.primaryButton?.setOnClickListener(GeographicAreaClickListener(this, parent))
            // Tied to the view lifecycle, so the callback is removed when the view is destroyed
            // and a rebuilt view registers a fresh one.
            parent.onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), GeographicAreaBackCallback(this, parent))
        }
        getActivity()?.let { pageActivity ->
            val screenName = Screens.CARD_GEOCONTROL_SETTINGS.screenName
            AnalyticsManager.instance.screenTracker.firebaseAnalytics?.setCurrentScreen(pageActivity, screenName, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.optionsCache?.clear()
    }

    companion object {
        @JvmStatic
        fun selectedOption(fragment: GeographicAreaFragment): GeoAreaController.Option? =
            (fragment.optionsList?.adapter as? GeoAreaController.OptionsAdapter)?.selectedOption
    }
}
