package o

/** The row of a top partner (o/TopPartnerAdapter.kt): its logo above its name. */
typealias PartnerLayout = android.widget.LinearLayout
