package o

import android.view.View

/**
 * Listener che reagisce al tocco su una riga dell'elenco partner
 * @param adapter l'adapter che gestisce il popolamento dati del layout
 * @param partner i dati del partner che gestisce il layout
 */
internal class PartnerRowClickListener(
    private val adapter: PartnerAdapter,
    private val partner: PartnerCardWithHeader
) : View.OnClickListener {

    /**
     * Passes the tapped view and the partner captured at bind time, so the click reports the
     * partner that was bound to this row.
     */
    override fun onClick(view: View) {
        adapter.partnerClickListener.onPartnerClick(view, partner)
    }

}
