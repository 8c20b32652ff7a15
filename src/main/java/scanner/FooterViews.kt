package scanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import it.albelor.camerascanner.R

/** The scanner's footer: the screen's own footer layout, in [R.id.footer_layout_container]. */
class FooterViews(val mContext: Context) : FrameLayout(mContext) {

    init {
        LayoutInflater.from(mContext).inflate(R.layout.camera_scanner_footer, this, true)
    }

    companion object {
        fun attachView(root: FrameLayout, view: View) = root.addView(view)
    }
}
