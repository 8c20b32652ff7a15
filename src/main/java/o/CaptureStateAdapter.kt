package o

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * [FragmentStateAdapter] that provides the capture pages
 *
 * @param fragment: the [Fragment] that contains ViewPager for capture images
 * @property tRechargeType [RechargeType] for capture image
 * */
class CaptureStateAdapter(
    fragment: Fragment,
    private val tRechargeType: RechargeType,
) : FragmentStateAdapter(fragment) {

    /**
     * The count must match the positions handled in createFragment, which throws for any index
     * other than 0 or 1.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> RechargeTypePageFragment().apply { arguments = bundleOf("tRechargeType" to tRechargeType) }
            1 -> SecondCapturePageFragment()
            else -> throw IllegalArgumentException()
        }
}
