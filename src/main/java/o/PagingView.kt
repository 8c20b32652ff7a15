/*
 * ViewPager whose swiping can be switched off: when pagingEnabled is false, both touch hooks
 * return false without calling the superclass, so no drag is intercepted or handled.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class PagingView : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)

    var pagingEnabled: Boolean = true

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return this.pagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return this.pagingEnabled && super.onInterceptTouchEvent(event)
    }
}
