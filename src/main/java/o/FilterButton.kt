package o

/** A period button of the statistics filters screen: a plain button that shows its selected state. */
typealias FilterButton = android.widget.Button
