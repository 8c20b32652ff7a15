/*
 * Contract for filling an item view with a PartnerCard's data.
 */
package app

import android.view.View
import o.PartnerCard

interface PartnerCardBinder {
  fun bind(
    itemView: View,
    payload: PartnerCard
  )
}
