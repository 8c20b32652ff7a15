package o

import android.os.SystemClock
import android.view.View

class ClickUtils {

    companion object {

        class DebouncedClickListener(
            private val interval: Long = 600L,
            private val action: () -> Unit
        ) : View.OnClickListener {

            // Timestamp of the last click.
            private var lastClickTime: Long = 0L

            override fun onClick(v: View) {
                // Check if enough time has passed since the last click.
                if (SystemClock.elapsedRealtime() - lastClickTime < interval) {
                    return // Too soon, reject the click.
                }

                // Run the action and update the timestamp.
                action()
                // The timestamp is taken after the action returns, so a slow action also extends
                // the blocked window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }

        fun View.clickWithDebounce(interval: Long = 600L, action: () -> Unit) {
            setOnClickListener(DebouncedClickListener(interval, action))
        }
    }
}
