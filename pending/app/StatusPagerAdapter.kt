/*
 * Builds a two-page pager. Page 0 is one of three status fragments, chosen from the account state
 * and, for suspended accounts, from the code string. Page 1 is always the details fragment. Each
 * time page 0 is built, currentFragment is set first and the callback runs after, so the callback
 * can read it.
 */
package app

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter with two pages: the first one depends on the status type, the second one is fixed.
 */
class StatusPagerAdapter(
    fragment: Fragment,
    private val statusType: AccountStatus.State?,
    private val codes: String?,
    private val onFragmentFirstPositionCreated: () -> Unit
) : FragmentStateAdapter(fragment) {

    /**
     * Only the page-0 branches assign this, so it stays null until position 0 is created.
     */
    var currentFragment: Fragment? = null

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                // Choose the fragment to show based on the status type
                when (statusType) {
                    AccountStatus.State.DOCUMENTS_KO -> {
                        currentFragment = DocumentsKoFragment()
                        onFragmentFirstPositionCreated()

                        DocumentsKoFragment.newInstance(true)
                    }
                    AccountStatus.State.FRAUD, AccountStatus.State.INSOLVENCY -> {
                        currentFragment = StateStatusFragment()
                        onFragmentFirstPositionCreated()

                        // The !! holds because this branch is reached only after statusType
                        // matched a non-null value.
                        StateStatusFragment.newInstance(
                            statusType!!
                        )
                    }
                    AccountStatus.State.SUSPENDED -> {
                        // CODE_101 shows the same page as fraud and insolvency
                        return if (codes == ErrorCode.CODE_101.value) {
                            currentFragment = StateStatusFragment()
                            onFragmentFirstPositionCreated()

                            StateStatusFragment.newInstance(
                                statusType!!
                            )
                        } else {
                            currentFragment = GenericStatusFragment()
                            onFragmentFirstPositionCreated()

                            GenericStatusFragment()
                        }
                    }
                    else -> {
                        currentFragment = GenericStatusFragment()
                        onFragmentFirstPositionCreated()

                        GenericStatusFragment() // all others
                    }
                }
            }

            1 -> {
                StatusDetailsFragment()
            }

            else -> throw IllegalStateException() // no more than 2 elements to show
        }
    }

    /**
     * Fixed at 2, so the pager requests only positions 0 and 1.
     */
    override fun getItemCount() = 2
}
