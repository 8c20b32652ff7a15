package o

import android.view.View

/** Hears a tap on a partner's row or its pay label ([view] tells which). */
interface PartnerClickListener {
    fun onPartnerClick(view: View, partner: PartnerCardWithHeader)
}
