/*
 * Wires up a payment section's views. The info icon opens the find-out-more destination, and the
 * accordion icon rotates while it collapses or expands the expandable container. Two containers
 * get listeners that receive this section. The companion animates a view and shows a generic error
 * dialog. It also loads the pan list: it shows a loader when a current activity exists, then sends
 * an authenticated request whose result or error is handed to the caller's callbacks.
 */
package o

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.paymentsection.R

internal class HowItWorksSection(
    val activity: Activity, view: View,
    val viewModel: ImageCaptureViewModel
) : View.OnClickListener {
    private val headerInfoIcon: ImageView = view.findViewById(R.id.t_ricarica_header_iv_info)
    val accordionIcon: ImageView = view.findViewById(R.id.t_ricarica_how_works_iv_accordion)
    val expandableContainer: LinearLayout = view.findViewById(R.id.how_t_ricarica_works_expandable_container)
    private val newContainer: LinearLayout = view.findViewById(R.id.t_ricarica_new_container)
    private val savedQrCodeContainer: LinearLayout = view.findViewById(R.id.t_ricarica_saved_qr_code_container)

    init {
        headerInfoIcon.setOnClickListener(this)
        accordionIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val expandableContainer = this@HowItWorksSection.expandableContainer
                // Visibility is read before the toggle below changes it, so a visible container
                // rotates down and collapses, and a hidden one rotates up and expands.
                val animationRes = if (expandableContainer.visibility == View.VISIBLE) R.anim.rotate_down else R.anim.rotate_up
                animate(this@HowItWorksSection, accordionIcon, animationRes)
                if (expandableContainer.visibility == View.VISIBLE) ExpandHelper.collapse(expandableContainer) else ExpandHelper.expand(
                    expandableContainer)
            }
        })
        // Both container listeners get this section, so they can reach its activity and view
        // model.
        newContainer.setOnClickListener(NewContainerClickListener(this))
        savedQrCodeContainer.setOnClickListener(SavedQrCodeClickListener(this))
    }

    override fun onClick(v: View) {
        Navigator.getInstance(activity).open(PaymentRange.PAYMENT_SECTION_T_RICARICA_FIND_OUT_MORE)
    }

    companion object {
        fun animate(
            tRicaricaFragment: HowItWorksSection,
            view: View?,
            animation: Int
        ) {
            // loadAnimation is treated as nullable; clearAnimation before start stops any rotation
            // still running, so repeated taps restart cleanly.
            val rotate: Animation? = AnimationUtils.loadAnimation(tRicaricaFragment.activity, animation)
            if (rotate != null) {
                rotate.reset()
                if (view != null) {
                    view.clearAnimation()
                    view.startAnimation(rotate)
                }
            }
        }

        fun loadPanList(
            onResponse: (PanListResponse) -> Unit,
            onFailure: (ApiError) -> Unit
        ) {
            // Without a current activity, no loader is shown and an error is logged, but the
            // request is still sent.
            val activity = LoaderController.currentActivity()
            if (activity != null) {
                activity.runOnUiThread(LoaderController.Companion.ShowLoader(activity))
            } else {
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }
            val service = PanListService()
            val onPanListResponse: (PanListResponse) -> Unit = { response -> onResponse(response) }
            val onPanListFailure: (ApiError) -> Unit = { error -> onFailure(error) }
            // The response is parsed as PanListResponse and goes to onResponse; any ApiError goes
            // to onFailure.
            val request = ApiRequest(PanListResponse::class.java, null,
                { response: PanListResponse -> onPanListResponse(response) },
                { error: ApiError -> onPanListFailure(error) })
            // Sent with an application bearer token and with retry turned off.
            service.send(
                AuthType.BEARER_APPLICATION_TOKEN,
                "/vertical/example/sm/download/json/1.0.0?fileName=TRicaricaPanList",
                request,
                retry = false
            )
        }

        fun showGenericError(tRicaricaFragment: HowItWorksSection) {
            // Shows a dialog using the generic error title and retry message from this section's
            // activity.
            DialogHelper.show(tRicaricaFragment.activity,
                tRicaricaFragment.activity.getString(R.string.generic_error_title),
                tRicaricaFragment.activity.getString(R.string.error_retry_generic))
        }
    }
}
