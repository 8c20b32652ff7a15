package app

import android.view.View
import androidx.fragment.app.FragmentActivity
import o.PartnerAdapter
import o.PartnerCardWithHeader

// The partner filter's names: its categories are the archive's.
typealias CategoriesViewModel = archive.ServiceCategoriesViewModel

object CategoriesViewModelFactory {
    fun create(activity: FragmentActivity): CategoriesViewModel = o.ViewModelFactory.createServiceCategoriesViewModel(activity)
}

/** The partner filter's list is the sticky-header [PartnerAdapter], over [items]. */
internal fun FilterPartnersAdapter(items: List<PartnerCardWithHeader>, controller: FilterPartnersController) =
    PartnerAdapter(controller).apply { dataset.addAll(items) }

class ApplyClickListener(private val controller: FilterPartnersController) : View.OnClickListener {
    override fun onClick(view: View) = controller.apply()
}

class ResetClickListener(private val controller: FilterPartnersController) : View.OnClickListener {
    override fun onClick(view: View) = controller.reset()
}
