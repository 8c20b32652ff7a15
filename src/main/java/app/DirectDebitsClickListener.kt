package app

import android.view.View

// Click has no effect.
internal object DirectDebitsClickListener : View.OnClickListener {
    /**
     * A single shared instance serves every view, so it holds no per-view state.
     */
    override fun onClick(v: View?) {
    }
}
