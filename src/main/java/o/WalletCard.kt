package o

import androidx.annotation.DrawableRes

/** A wallet that a card can be paid with (o/WalletCardAdapter.kt): its id, its text and its logo. */
class WalletCard(val id: String?, val description: String?, @DrawableRes val icon: Int) {
    companion object {
        @DrawableRes
        fun iconFor(card: WalletCard): Int = card.icon
    }
}
