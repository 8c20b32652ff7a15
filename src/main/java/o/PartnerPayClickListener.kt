/*
 * Forwards a tap on a partner's pay text to the adapter's partnerClickListener, together with the
 * partner bound to that row.
 */
package o

import android.view.View

internal class PartnerPayClickListener(
    private val adapter: PartnerAdapter,
    private val partner: PartnerCardWithHeader
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.partnerClickListener.onPartnerClick(view, partner)
    }

}
