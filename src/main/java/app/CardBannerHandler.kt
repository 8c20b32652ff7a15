package app

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import o.UserSession

/**
 * The card page's bottom banner: each given container shows the blocked-card page of the user's card
 * by its state (B5CardInfo.statusName), as the blocked-card route opens it. The documents of a card are
 * taken as complete (DOCUMENTS_OK): the card data holds no documents state. The page goes through the
 * given activity's fragment manager, which finds the container once the card page's view is in place.
 */
class CardBannerHandler(private val activity: Activity, private val containers: Map<BannerComponent, FrameLayout?>) {

    fun show() = containers.values.filterNotNull().forEach { container ->
        container.visibility = View.VISIBLE
        val status = UserSession.instance.cardsInfo?.getCards()?.firstOrNull()?.b5CardInfo?.statusName ?: return@forEach
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(container.id, CardBlockedFragment().apply { arguments = bundleOf("type" to status) }).commit()
    }

    enum class DocumentsStatus { DOCUMENTS_OK, DOCUMENTS_KO }

    companion object {
        @JvmStatic
        fun getDocumentsStatus(card: Card?) = DocumentsStatus.DOCUMENTS_OK
    }
}
