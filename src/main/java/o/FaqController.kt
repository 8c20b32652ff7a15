package o

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import it.albelor.base.controllers.LoaderController

/**
 * The FAQ screens' controller: the questions (each with its tab) and each answer, from the
 * portal contents ("faq" and "faq_{id}"), and the
 * answer's screen; as TabFactory it makes the tabs' lists.
 */
class FaqController(val context: Context) {

    fun services(viewModel: FaqViewModel) = RequestSender().request(
        ApiConstants.BEARER_APPLICATION_TOKEN,
        PortalContentClient.PATH + "faq",
        ResponseParser(GuideData::class.java, { viewModel.state.postValue(it) }, { LoaderController.hideLoader() }),
    )

    /** Shows in [adapter] the questions of [type]'s tab. */
    fun getServicesRelative(adapter: GuideAdapter, services: List<GuideData.GuideItem>?, type: FaqType) {
        adapter.items = services?.filter { it.type == type }
        adapter.notifyDataSetChanged()
    }

    /** Loads the answer of question [id] into the view model's answers ([CaptureCallbackRegistrar]). */
    fun getCards(viewModel: FaqViewModel, id: Int) = RefundViewModel().let { sender ->
        sender.request(
            ApiConstants.BEARER_APPLICATION_TOKEN,
            PortalContentClient.PATH + "faq_$id",
            ResponseParser(FaqDetail::class.java, CaptureCallbackRegistrar(sender, viewModel, id), { LoaderController.hideLoader() }),
        )
    }

    fun open(id: Int, activity: Activity) =
        Navigator.getInstance(activity).goToDynamicModule(Screen.FAQ_DETAILS, null, id.toString())

    companion object {
        /** The list of one tab's questions. */
        fun create(type: FaqType): Fragment = FaqListFragment().apply { arguments = bundleOf("faq_type" to type) }
    }
}
