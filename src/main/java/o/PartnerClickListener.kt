package o

import android.view.View

/** Hears a tap on a partner's row or its pay label ([view] tells which). */
interface PartnerClickListener {
    fun onPartnerClick(view: View, partner: PartnerCardWithHeader)

    /** A tap on a top partner's card (o/TopPartnerAdapter.kt); a listener that shows none hears none. */
    fun onPartnerClick(partner: core.Partner) {}
}
