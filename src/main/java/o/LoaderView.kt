package o

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinning indicator of a loading overlay: show() starts it, hide() stops it. */
class LoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    var isRunning = false
        private set

    fun show() {
        isRunning = true
        visibility = VISIBLE
    }

    fun hide() {
        isRunning = false
        visibility = GONE
    }
}
