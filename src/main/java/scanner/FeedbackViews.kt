package scanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import it.albelor.camerascanner.R

/**
 * The scanner's header: the screen's own header layout (in [R.id.header_layout_container]) over
 * the feedback message, which shows the default text, or the hint after a while with no code.
 */
class FeedbackViews(val mContext: Context) : FrameLayout(mContext) {

    val feedbackMessageTV: TextView
    val defaultColor = R.color.scanner_feedback_default
    val errorColor = R.color.scanner_feedback_error

    private var defaultText: String? = null
    private var errorText: String? = null

    val feedbackDefault: String? get() = defaultText
    val feedbackError: String? get() = errorText

    init {
        LayoutInflater.from(mContext).inflate(R.layout.camera_scanner_header, this, true)
        feedbackMessageTV = findViewById(R.id.feedback_message)
    }

    fun setFeedbackMessageDefault(text: String) {
        feedbackMessageTV.text = text
    }

    fun setFeedbackDefault(text: String) {
        defaultText = text
    }

    fun setFeedbackError(text: String) {
        errorText = text
    }

    companion object {
        fun attachView(root: FrameLayout, view: View) = root.addView(view)
    }
}
