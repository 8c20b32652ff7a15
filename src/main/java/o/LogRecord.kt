/*
 * Gathers request params, a code, a result filter and a message into a log entry. It prunes listed
 * keys from the params and records the device's IPv4 address when built, and toString turns the
 * entry into JSON. A nested fragment opens a store listing from its button.
 */
package o

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import it.albelor.refund_section.R

class LogRecord(
    var params: HashMap<String, String>? = null,
    var code: Int? = null,
    var filter: ResultFilter? = null,
    var message: String? = null
) {

    /**
     * Set once in init; empty when no non-loopback IPv4 address exists.
     */
    var ipAddress: String?

    init {
        // Strip gateway, configuration and partner entries from the params map
        params?.remove("gwRequest")
        // Removing from the map it was given also changes the caller's map.
        params?.remove("gwResponse")
        params?.remove("acceptedBillTypes")
        params?.remove("serviceCfg")
        params?.remove("required")
        params?.remove("ticketTemplate")
        params?.remove("platformConfig")
        params?.remove("paymentDetails")
        params?.remove("fieldCheckReceipt")
        params?.remove("partnerResponse")
        params?.remove("partnerRequest")
        ipAddress = IpAddressHolder.getLocalIpAddress()
    }

    override fun toString(): String {
        // Gson omits null fields by default, so a record with only code 5 set prints code and
        // ipAddress.
        val gson: Gson = Gson()
        return gson.toJson(this)
    }

    class DownloadAppFragment : Fragment(R.layout.rs_download_app_fragment) {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            view.findViewById<Button>(R.id.rs_download_app_button_google_play)
                .setOnClickListener {
                    val context = DownloadAppPresenter(requireActivity()).context
                    // The same package id fills both store URIs.
                    val appPackageName = context.getString(R.string.refund_banca_5_play_store_id)
                    // If no app handles the market URI, the caught exception falls back to the web
                    // store page.
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName&hl=it")
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "http://play.google.com/store/apps/details?id=$appPackageName"
                                )
                            )
                        )
                    }
                }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}
