package shared

/** The sticky-header list's adapter: the partner list's header callbacks under the layout manager's name. */
typealias HeaderAdapter = o.HeaderTextStyler.StickyHeaderCallbacks
