package app

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/**
 * The card page's bottom banner: shows the given banner containers. The documents of a card are
 * taken as complete (DOCUMENTS_OK): the card data holds no documents state.
 */
class CardBannerHandler(private val activity: Activity, private val containers: Map<BannerComponent, FrameLayout?>) {

    fun show() = containers.values.forEach { it?.visibility = View.VISIBLE }

    enum class DocumentsStatus { DOCUMENTS_OK, DOCUMENTS_KO }

    companion object {
        @JvmStatic
        fun getDocumentsStatus(card: Card?) = DocumentsStatus.DOCUMENTS_OK
    }
}
