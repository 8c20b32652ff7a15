package o

import androidx.lifecycle.Observer

/** Reads the receipt again when its activity asks for it. */
class ScreenObserver(private val fragment: ReceiptSummaryFragment) : Observer<Boolean?> {
    override fun onChanged(refresh: Boolean?) {
        if (refresh == true && fragment.transaction != null) fragment.onResumeReload()
    }
}
