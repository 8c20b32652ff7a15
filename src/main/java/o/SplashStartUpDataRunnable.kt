/*
 * Applies parsed start-up data to the splash fragment: missing data or status NONE sends it back,
 * otherwise the status screen opens for a result.
 */
package o

import android.content.Intent
import java.io.Serializable

internal class SplashStartUpDataRunnable(
    private val fragment: SplashFragment,
    private val startUpData: StartUpData?
) : Runnable {

    override fun run() {
        val data = startUpData
        if (data == null) {
            SplashFragment.goBack(fragment)
            return
        }
        // Data is stored on the fragment before the status check, so it is kept even when status
        // NONE leads to goBack.
        SplashFragment.setStartUpData(fragment, data)
        if (data.status == StatusCode.NONE) {
            SplashFragment.goBack(fragment)
            return
        }
        val intent = Intent(fragment.activity, StartUpStatusActivity::class.java)
        // The data travels as the StartUpResponse extra, so the cast throws unless StartUpData is
        // Serializable.
        intent.putExtra("StartUpResponse", data as Serializable)
        fragment.startActivityForResult(intent, 1001)
    }
}
