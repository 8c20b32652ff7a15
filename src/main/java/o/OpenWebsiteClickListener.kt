/*
 * Opens the website in a viewing activity from the application context.
 */
package o

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixmetor.albelor.IxmetorApplication

object OpenWebsiteClickListener: View.OnClickListener {
    override fun onClick(v: View?){
        IxmetorApplication.getInstance().apply {
            // NEW_TASK is required when an activity is started from a non-activity context.
            startActivity(Intent("android.intent.action.VIEW", Uri.parse(UrlProvider.getWebsiteUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
