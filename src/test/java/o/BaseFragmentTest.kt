package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * BaseFragment, one class from its Kotlin and Java pieces: attaching refreshes the shared context
 * and takes a host activity as the callback; collectViews lists each child after its group; a
 * detached fragment's version name is "ERR"; no animation resource gives no animation.
 */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    class HostActivity : FragmentActivity(), HostCallback

    class TestFragment : BaseFragment() {
        fun host() = callback
        fun views(view: View) = collectViews(view)
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun attachSharesTheContextAndTakesTheHostAsCallback() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = TestFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertSame(activity, app.ContextHolder.getInstance().context?.get())
        assertSame(activity, fragment.host())
        assertSame(fragment.view, fragment.rootView)
    }

    @Test
    fun collectViewsListsEachChildAfterItsGroup() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val group = LinearLayout(activity)
        val a = View(activity)
        val inner = LinearLayout(activity)
        val b = View(activity)
        inner.addView(b)
        group.addView(a)
        group.addView(inner)

        assertEquals(listOf(group, a, group, inner, b), TestFragment().views(group))
        assertEquals(listOf(a), TestFragment().views(a))
    }

    @Test
    fun detachedFragmentHasNoVersionNameAndNoAnimationWithoutResource() {
        val fragment = TestFragment()
        assertEquals("ERR", fragment.versionName)
        assertNull(fragment.onCreateAnimation(0, true, 0))
    }
}
