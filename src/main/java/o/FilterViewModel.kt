package o

/** The filters shared by the host's movement and statistics screens (the period among them). */
typealias FilterViewModel = TransactionFiltersModel
