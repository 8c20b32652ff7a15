package app

/** The fast charge screen, as its contact picker (ContactPickClickListener) names it. */
typealias FastChargeFragment = o.FastChargeFragment
