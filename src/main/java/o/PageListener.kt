package o

/** A listener that a pager adapter hands to its most recent page. */
interface PageListener
