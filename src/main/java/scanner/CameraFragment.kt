/*
 * Hosts a camera scanning screen: a builder collects an optional header of feedback views, an
 * optional footer and a child capture fragment set up with barcode types, and build copies them
 * into a new fragment. When the view is created, the header and footer are moved into their slots
 * and a listener runs. Pause and resume either pause the capture fragment in place or remove and
 * re-add it, chosen by its pending flag; onPause sets that flag first so lifecycle pauses take the
 * in-place route.
 */
package scanner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import it.albelor.camerascanner.R

class CameraFragment : Fragment() {

    private lateinit var rootView: View
    var feedbackViews: FeedbackViews? = null
    var footerViews: FooterViews? = null
    /**
     * Child fragment that does the capture; its pending flag chooses between in-place pause/resume
     * and removal and re-adding.
     */
    var cameraFragment: CaptureFlags? = null
    private var viewCreatedListener: ((CameraFragment) -> Unit)? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.camera_scanner_layout, container, false).apply {
            // Read in onViewCreated, which must run after this assignment because the lateinit
            // field throws if read earlier.
            this@CameraFragment.rootView = this
        }

    override fun onPause() {
        // Set before pauseCamera so it takes the pause() branch and keeps the child attached;
        // onResume then resumes it and clears the flag.
        cameraFragment?.pending = true
        pauseCamera()
        super.onPause()
    }

    override fun onResume() {
        resumeCamera()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        feedbackViews?.let {
            // The same views object survives a recreated view, so placeView detaches it from any
            // old parent before adding it here.
            placeView(rootView.findViewById<View>(R.id.header) as FrameLayout, it)
        }
        footerViews?.let {
            placeView(rootView.findViewById<View>(R.id.footer) as FrameLayout, it)
        }
        // Runs only after both slots are filled, so the listener sees the header and footer in
        // place.
        viewCreatedListener?.invoke(this)
    }


    private fun showCamera() {
        // Adds the child only once; a fragment that is already added is left alone.
        cameraFragment?.let { fragment ->
            if (!fragment.isAdded) childFragmentManager.beginTransaction().run {
                add(R.id.camera, fragment, null)
                commit()
            }
        }
    }

    /**
     * Example: after onPause, pending is true, so resume() is called and pending goes back to
     * false; with pending false, the child is added through showCamera instead. A commit after
     * state is saved throws IllegalStateException, which is swallowed, so the call then does
     * nothing.
     */
    fun resumeCamera() {
        try {
            cameraFragment?.run {
                if (pending) {
                    resume()
                    pending = false
                } else {
                    showCamera()
                }
            }
        } catch (e: IllegalStateException) {
            // ignored
        }
    }

    /**
     * With pending false, as when called outside onPause, the shaking feedback animation is
     * stopped and the child fragment is removed, so a later resumeCamera adds it again.
     */
    fun pauseCamera() {
        try {
            cameraFragment?.let { fragment ->
                if (fragment.pending) {
                    fragment.pause()
                } else {
                    feedbackViews?.feedbackMessageTV?.clearAnimation()
                    if (fragment.isAdded) childFragmentManager.beginTransaction().run {
                        remove(fragment)
                        commit()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // ignored
        }
    }

    class FragmentBuilder(private val context: Context) {

        private var feedbackViews: FeedbackViews? = null
        private var footerViews: FooterViews? = null
        private var viewCreatedListener: ((CameraFragment) -> Unit)? = null

        fun header(
            @LayoutRes localLayout: Int,
            feedbackDefault: String,
            feedbackError: String
        ): FragmentBuilder {

            val cameraLevel = CameraLevelFactory.create(localLayout, 0)
            val start = cameraLevel.start()

            val end = cameraLevel.end()

            // forwards a request when the two levels differ
            if (end != start) {
                val _increaseFee = listOf(
                    cameraLevel.range3(),
                    cameraLevel.range4(),
                    cameraLevel.range5(),
                    cameraLevel.range6(),
                    cameraLevel.range7(),
                    cameraLevel.range8()
                )

                CaptureRequest(end, start, 1, _increaseFee).run {
                    // Keeps the upper 32 bits of code and sets bit 32 of the result, so the value
                    // passed on is never zero.
                    val animationSpeed = (code shr 32).toLong() or 0x100000000L
                    StopCameraOperations.getInstance().openApplicationSettings(1286439050, animationSpeed, target, null)
                }
            }

            feedbackViews = FeedbackViews(context).apply {

                val rootView = findViewById<View>(R.id.header_layout_container) as FrameLayout

                // Inflated with attachToRoot false so attachView decides how the child joins the
                // container.
                LayoutInflater.from(mContext).inflate(localLayout, rootView, false).also {
                    FeedbackViews.attachView(rootView, it)
                }

                // The same default string goes to both setters; the animation listener shows
                // feedbackDefault whenever it is told not to animate.
                setFeedbackMessageDefault(feedbackDefault)
                setFeedbackDefault(feedbackDefault)
                setFeedbackError(feedbackError)
            }

            return this
        }

        fun footer(@LayoutRes localLayout: Int): FragmentBuilder {

            footerViews = FooterViews(context).apply {

                // Footer content is inflated the same way as the header but carries no feedback
                // text.
                val rootView = findViewById<View>(R.id.footer_layout_container) as FrameLayout

                LayoutInflater.from(mContext).inflate(localLayout, rootView, false).also {

                    FooterViews.attachView(rootView, it)
                }
            }
            return this
        }

        private var cameraFragment: CaptureFlags? = null

        fun codeTypes(
            listCodeTypes: ArrayList<BarcodeType>,
            completionListener: (result: String, barcodeType: BarcodeType, error: ErrorType?) -> Unit
        ): FragmentBuilder {

            cameraFragment = CaptureFlags.Builder(context).apply {
                animation = ScanAnimation(5000L, 150L, 2000L)
                listPaymentType = listCodeTypes
                this.completionListener =
                    completionListener
                // The lambda reads the builder's feedbackViews when it fires, not when it is
                // created, so header may be called before or after codeTypes; without header it
                // does nothing.
                animationListener = { showAnimation, animationSpeed ->

                    feedbackViews?.run {

                        if (!showAnimation) {
                            feedbackMessageTV.text = feedbackDefault
                            feedbackMessageTV.setTextColor(ContextCompat.getColor(mContext, defaultColor))
                        } else {
                            feedbackMessageTV.text = feedbackError
                            feedbackMessageTV.setTextColor(ContextCompat.getColor(mContext, errorColor))

                            val animation = AnimationUtils.loadAnimation(mContext, R.anim.shaking_animation)
                            animation.duration = animationSpeed
                            // Clearing first lets a repeated error restart the shake from the
                            // beginning instead of leaving the running one.
                            feedbackMessageTV.clearAnimation()
                            feedbackMessageTV.startAnimation(animation)
                        }
                    }

                }

            }.build()
            return this

        }

        /**
         * Each call makes a new fragment but hands it the same views and capture fragment objects
         * this builder holds; parts never set leave the fragment's fields null.
         */
        fun build(): CameraFragment {

            CameraFragment.instance

            return CameraFragment().also { fragment ->

                feedbackViews?.run {
                    fragment.feedbackViews = this
                }

                footerViews?.run {
                    fragment.footerViews = this
                }

                cameraFragment?.run {
                    fragment.cameraFragment = this
                }

                viewCreatedListener?.run {
                    fragment.viewCreatedListener = this
                }
            }
        }
    }

    companion object {

        @JvmStatic
        val instance: Companion
            get() = this

        /**
         * Any previous parent is detached first because addView rejects a view that already has
         * one; the group is emptied so exactly one view occupies the slot.
         */
        private fun placeView(group: ViewGroup, view: View): View {
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }

            group.removeAllViews()
            group.addView(view)
            return view
        }
    }
}
