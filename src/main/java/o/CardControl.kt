package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.B5CardInfo
import app.BalanceInfo
import app.CardHeaderCallback
import app.CardManagementHeaderFragment
import com.ixmetor.albelor.R

/**
 * The card screen's header pages: one card image each ([locks], drawable ids). The prepaid card's
 * page (R.drawable.ic_ncp_card_active) carries the card ([card]) with its options button; the
 * header dims it with a padlock unless its state is ACTIVATED.
 */
class CardControl(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val locks: Array<Int>,
    val showPagerIndicator: Boolean,
    val showToolTip: Boolean,
    private val card: B5CardInfo?,
    val balance: BalanceInfo?,
    val smallToolTip: Boolean,
) : FragmentStateAdapter(fragmentManager, lifecycle), CardHeaderCallback {

    override fun getItemCount() = locks.size

    override fun createFragment(position: Int): Fragment = CardManagementHeaderFragment().also {
        val cardPage = locks[position] == R.drawable.ic_ncp_card_active
        CardManagementHeaderFragment.setHeaderRes(it, locks[position])
        if (cardPage) {
            CardManagementHeaderFragment.setReason(it, card)
            CardManagementHeaderFragment.setImpl(it, this)
            CardManagementHeaderFragment.setItemFlag(it, true)
            CardManagementHeaderFragment.setState(it, 0)
            CardManagementHeaderFragment.setSearchFlag(it, card != null)
            CardManagementHeaderFragment.setHidden(it, card != null)
        }
    }
}
