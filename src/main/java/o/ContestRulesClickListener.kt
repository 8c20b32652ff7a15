/*
 * Reports the button click to the callback, then opens the contest rules page under the website
 * URL in a viewing activity.
 */
package o

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import java.net.URL

class ContestRulesClickListener(private val context: Context, private val cases: TransactionDetailBinder, start: ContestSection, private val button: Button) : View.OnClickListener {
    override fun onClick(v: View?) {
        TransactionDetailBinder.getCallback(cases).onViewClicked(button, null)
        context.startActivity(
            Intent("android.intent.action.VIEW").apply{
                data = Uri.parse(URL("${UrlProvider.getWebsiteUrl()}/concorso-un-diamante-per-amico-2018").toString())
                // NO_HISTORY keeps the launched activity out of the back stack once the user
                // leaves it.
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            }
        )
    }
}
