package o

// The card screen's parts under the names that the card pager (PageNavigator) gives them.
typealias CardFragmentManager = androidx.fragment.app.FragmentManager
typealias RsId = app.B5CardInfo?
typealias RootCardConfig = app.BalanceInfo?
typealias CardBusinessObject = app.BasicMessageSlot?
typealias CardBodyFragment = app.CardManagementChildBodyFragment
typealias CardPageListener = app.CardPageListener
typealias CardFragmentTransaction = CardBackStackRecord
