/*
 * Shows a two-tab pager, with receipt and tutorial titles, for the recharge type named in the
 * fragment arguments. onCreate resolves that type, and onViewCreated builds the adapter from it.
 * onViewCreated also binds the pager to the tab layout through TabLayoutMediator. Whatever the
 * type, it installs a back handler that swallows back presses.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.albelor.paymentsection.R

class RechargeReceiptFragment : Fragment(R.layout.ps_t_ricarica_receipt_tab_fragment) {

    /**
     * Stays null when the "tRechargeType" argument is absent, and then no pager or tabs are set
     * up.
     */
    private var rechargeInfo: RechargeType? = null

    private lateinit var viewPager: ViewPager2
    /**
     * Assigned only inside the rechargeInfo block of onViewCreated, so reading it while
     * rechargeInfo is null throws.
     */
    private lateinit var viewPagerAdapter: RechargeReceiptPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("tRechargeType")?.let {
            rechargeInfo = RechargeType.fromType(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity != null) {
            rechargeInfo?.apply {
                viewPagerAdapter = RechargeReceiptPagerAdapter(this@RechargeReceiptFragment, this)
                viewPager = view.findViewById(R.id.ps_t_ricarica_receipt_view_pager)
                viewPager.adapter = viewPagerAdapter

                // Keeps up to two pages on each side of the current one alive instead of
                // rebuilding them on swipe.
                viewPager.offscreenPageLimit = 2

                val tabLayout: TabLayout = view.findViewById(R.id.ps_t_ricarica_tab_layout)
                // The mediator asks for a title per position; any position past 1 gets the
                // empty-string resource.
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = when (position) {
                        0 -> getString(R.string.t_ricarica_receipt_tab_title)
                        1 -> getString(R.string.t_ricarica_tutorial_tab_title)
                        else -> getString(R.string.empty_string)
                    }
                }.attach()
            }
            // Back presses on this screen are consumed and ignored
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner
            ) { }
        }
    }
}
