package o

import android.view.View

interface ChildBehavior : ViewBehavior {

    fun dependencyInfo(children: ChildViewList): DependencyInfo?
    fun isAttached(children: ChildViewList): Boolean
    fun hasChildren(children: ChildViewList): Boolean
    fun rebind(child: ChildDrawable, lifecycle: LifecycleBinding): Boolean
    fun wrapDrawable(child: ChildDrawable): ChildDrawable?
    fun unwrapDrawable(child: ChildDrawable): ChildDrawable?
    fun createAdapter(children: ChildViewList): CameraUseCaseAdapter?
    fun adapterFor(children: ChildViewList): CameraUseCaseAdapter
    fun resolve(info: DependencyInfo?): ChildDrawable
    fun rotationFor(children: ChildViewList): DisplayRotation?

    class ClickHandler : View.OnClickListener {
        private var callback: Camera2CaptureCallbacks.ComboSessionCaptureCallback? = null

        // Falls back to the receiver when dependentViewsOf returns null.
        companion object {
            // Returns the child resolved from its dependent views, or the child itself when there are none.
            @JvmStatic
            fun resolveDependentChild(behavior: ChildBehavior, receiver: ChildDrawable): ChildDrawable =
                behavior.dependentViewsOf(receiver)?.let {
                    behavior.resolveChild(it, true) as ChildDrawable
                } ?: receiver
        }

        override fun onClick(v: View) {
            // Does nothing if callback was never set, and nothing in this class sets it.
            this.callback?.onCreate()
        }
    }
}
