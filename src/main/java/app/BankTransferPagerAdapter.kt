package app

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import o.BankTransfer.BankTransferState

/**
 * The bank transfer screen's two tabs: a new transfer (0) and the list of past transfers (1).
 * [fragment] is the tab that [state] opens on; [onFirstPositionCreated] runs once the first tab
 * is made, so that the screen can move to that tab.
 */
class BankTransferPagerAdapter(
    host: Fragment,
    private val state: BankTransferState?,
    private val blocksCode: String?,
    private val onFirstPositionCreated: () -> Unit,
) : FragmentStateAdapter(host) {
    var fragment: Fragment? = null

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        val created = if (position == 0) o.BankTransferFragment() else o.BankTransferTransactionsFragment()
        if (position == 0) {
            if (state != BankTransferState.LIST) fragment = created
            onFirstPositionCreated()
        } else if (state == BankTransferState.LIST) fragment = created
        return created
    }
}
