package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A [BaseFragment] that brings its own toolbar: BaseFragment builds its view from the content and
 * the toolbar views given here ([BaseFragment.setupToolbar]).
 */
interface ToolbarProvider {
    fun createContentView(inflater: LayoutInflater, container: FrameLayout): View

    fun getTitle(): String?

    fun createToolbarView(parent: ViewGroup): View?

    /** Whether the toolbar (the steps of a multi-step form) shows. */
    fun isStepperVisible(): Boolean

    fun isBackEnabled(): Boolean
}
