package app

/** What the card screen's header page holds beside its card: the card's balance (the pager's ExtraHolder). */
typealias CardHeaderCallback = BalanceInfo
