/*
 * Shows a bank transfer screen as a tabbed ViewPager2. onCreate reads the transfer state and
 * blocks code from the arguments. onViewCreated then passes them to the pager adapter and links a
 * TabLayout, where tab 0 gets the new-transfer title and tab 1 the list title. The adapter also
 * gets a callback that may switch the pager to page 1.
 */
package app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import o.BankTransfer.BankTransferState as TransferState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.albelor.pci.R

class BankTransferTabFragment : Fragment(R.layout.pci_layout_bank_transfer_tab_fragment) {
  private var blocksCode: String? = null
  private var state: TransferState? = null
  private lateinit var pagerAdapter: BankTransferPagerAdapter
  private lateinit var viewPager: ViewPager2
  private var cache: HashMap<Any?, Any?>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val bundle = arguments

    if (bundle != null) {
      // A missing state fails the String cast, and an unknown name makes valueOf throw.
      state = TransferState.valueOf(bundle.get(STATE) as String)
      blocksCode = bundle.get(BLOCKS_CODE)
          ?.let { it as String }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    // Without an activity, setup stops here and the adapter and pager stay uninitialised.
    activity ?: return

    pagerAdapter = BankTransferPagerAdapter(this, state, blocksCode) {
      onFragmentFirstPositionCreated(this)
    }
    viewPager = view.findViewById<ViewPager2>(R.id.bt_view_pager)
        .apply {
          adapter = pagerAdapter
          offscreenPageLimit = 2
        }

   view.findViewById<TabLayout>(R.id.bt_tab_layout)
        .also { TabLayoutMediator(it, viewPager) { tab, position ->
            tab.text = when (position) {
              0 -> getString(R.string.bt_new_title)
              1 -> getString(R.string.bt_list)
              else -> getString(R.string.empty_string)
            }
        }.attach() }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    cache?.clear()
  }

  companion object {
    private const val STATE = "state"
    private const val BLOCKS_CODE = "blocksCode"

   private fun onFragmentFirstPositionCreated(fragment: BankTransferTabFragment) {
      // Stays on the current page when the adapter's fragment is the first-tab type; otherwise it
      // shows page 1.
      if (fragment.pagerAdapter.fragment is BankTransferFirstTabFragment) return

     fragment.viewPager.currentItem = 1
   }
  }
}
