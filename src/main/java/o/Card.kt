/*
 * Holds one support card's texts, optional phone number and logo, and its support channel.
 */
package o

import android.graphics.drawable.Drawable

data class Card(
    private var action: SupportChannel,
    var title: String,
    var phoneNumber: String?,
    var subTitle: String,
    var actionTitle: String,
    var logo: Drawable?
)
