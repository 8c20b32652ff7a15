/*
 * Acts as both marker click listener and info window adapter for the sale point pins. A tap
 * installs this object as the adapter, along with a PointInfoWindowClickListener over the same
 * markers list. It then lets the map open the window, which calls getInfoWindow. That method finds
 * the tapped marker's index, reads the matching SalePoint, and fills a custom view with its name,
 * zip and town, address and today's opening hours.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import it.albelor.sisalpaypoints.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Sets up the info window adapter and its click listener when a pin is tapped. It relies on
 * markers and ixmetorPoints having the same order.
 */
class PointMarkerListener(
    private val camera: MapController,
    private val markers: ArrayList<Marker>,
    private val fragment: Fragment
) : GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {

    /**
     * Returning false keeps the map's default handling, which centers on the marker and opens its
     * info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        camera.map?.setInfoWindowAdapter(this)
        camera.map?.setOnInfoWindowClickListener(PointInfoWindowClickListener(camera, markers, fragment))

        return false
    }

    override fun getInfoWindow(marker: Marker?): View? {
        // Tag 0 marks the user's position marker, which has no info window
        if ((marker?.tag as? Int ?: 0) == 0) return null

        // Without a loaded list there is nothing to show, and null lets the map fall back to
        // getInfoContents.
        val sale = camera.viewModel.ixmetorPoints.value ?: return null

        val v = LayoutInflater.from(camera.context).inflate(R.layout.custom_map_view, null, false)

        val txtTitle = v.findViewById<TextView>(R.id.marker_title_txt)
        val txt1 = v.findViewById<TextView>(R.id.marker_txt_1)
        val txt2 = v.findViewById<TextView>(R.id.marker_txt_2)
        val txt3 = v.findViewById<TextView>(R.id.marker_txt_3)

        // Index i in markers matches index i in ixmetorPoints; if the marker is not found, the
        // inflated view stays unfilled.
        markers.indices.forEach { index ->
            if (marker == markers[index]) {
                txtTitle.text = sale[index].name ?: ""
                // Fills the {CAP} and {town} tokens of the cap_and_town string, using empty text
                // for missing values.
                txt1.text = camera.context.getString(R.string.cap_and_town).replace("{CAP}", sale[index].zip ?: "").replace("{town}", sale[index].comune ?: "")
                txt2.text = sale[index].address
                // A null timetables list leaves txt3 as inflated.
                sale[index].timetables?.let { timetables: ArrayList<Timetable> ->

                    txt3.text = if (timetables.any { it.mattinaOn != null || it.mattinaOff != null || it.pomeriggioOn != null || it.pomeriggioOff != null }) {
                        val cal = Calendar.getInstance()
                        val date = cal.time
                        // With the Italian locale, EE gives the short day name, for example lun on
                        // Monday, which uppercased becomes LUN and is compared with the first
                        // three characters of each giorno.
                        val sdf = SimpleDateFormat("EE", Locale.ITALIAN)
                        val dayOfTheWeek = sdf.format(date)

                        var hourMattino = ""
                        // If no timetable matches today, the result stays "-".
                        var hourPomeriggio = "-"

                        timetables.firstOrNull { it.giorno?.substring(0, 3) == dayOfTheWeek.uppercase(Locale.getDefault()) }?.let {
                            val mattinaOn = it.mattinaOn
                            val mattinaOff = it.mattinaOff

                            val pomeriggioOn = it.pomeriggioOn
                            val pomeriggioOff = it.pomeriggioOff

                            // The morning text comes first; when both morning times are null, the
                            // branch below may settle the result early through return@let.
                            if (mattinaOn != null && mattinaOff != null) {
                                hourMattino = "h. ${mattinaOn}-$mattinaOff"
                            } else if (mattinaOn == null && mattinaOff != null) {
                                hourMattino = "h. 00 - $mattinaOff"
                            } else if (mattinaOn != null && mattinaOff == null) {
                                hourMattino = "h. $mattinaOn"
                            } else if (mattinaOn == null && mattinaOff == null) {

                                if (pomeriggioOn != null && pomeriggioOff == null) {
                                    hourPomeriggio = "- h. $pomeriggioOn - 24:00"
                                    return@let
                                }
                                if (pomeriggioOff != null && pomeriggioOn == null) {
                                    hourPomeriggio = "h. 00 h. $pomeriggioOff"
                                    return@let
                                }
                                if (pomeriggioOn == null && pomeriggioOff == null) {
                                    return@let
                                }
                                // Afternoon only: hourMattino becomes "-", so 15:00 and 19:00
                                // yield "- h. 15:00-19:00" below.
                                if (pomeriggioOn != null && pomeriggioOff != null) {
                                    hourMattino = "-"
                                }
                            }
                            // Joins both parts: 09:00-13:00 and 15:00-19:00 give "h. 09:00-13:00
                            // h. 15:00-19:00".
                            if (pomeriggioOn != null && pomeriggioOff != null) {
                                hourPomeriggio = "$hourMattino h. $pomeriggioOn-$pomeriggioOff"
                            } else if (pomeriggioOn != null && pomeriggioOff == null) {
                                hourPomeriggio = "$hourMattino h. $pomeriggioOn - 24:00"
                            } else if (pomeriggioOn == null && pomeriggioOff != null) {
                                hourPomeriggio = "$hourMattino h. $pomeriggioOff"
                            } else if (mattinaOn != null && mattinaOff == null) {
                                hourPomeriggio = "$hourMattino - 24:00"
                            } else if (mattinaOn == null && mattinaOff != null) {
                                hourPomeriggio = "$hourMattino -"
                            } else if (mattinaOn != null && mattinaOff != null) {
                                hourPomeriggio = "$hourMattino -"
                            }
                        }

                        // hourPomeriggio holds the whole line, morning part included.
                        hourPomeriggio
                    } else { camera.context.getString(R.string.time_not_available) }
                }
            }
        }

        return v
    }

    /**
     * Null leaves the window contents to the map's default.
     */
    override fun getInfoContents(marker: Marker?): View? { return null }
}
