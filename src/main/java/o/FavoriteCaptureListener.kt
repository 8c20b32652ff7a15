package o

import android.widget.ImageView
import android.widget.TextView

/** What home's favourite top-ups tell home: a favourite picked, or the "add" box (a new top-up). */
interface CaptureListener {
    fun onFilterSelected(filter: FavouriteRechargeItem?)

    fun onFastChargeSelected()

    /** The favourites' list's names for the two. */
    fun create(favorite: FavoriteRecharge, icon: ImageView?, phone: TextView?, enable: Boolean) = onFilterSelected(favorite)

    fun onAddClick() = onFastChargeSelected()

    /** The same two, as the rows' animation listeners name them. */
    fun onSelected(filter: FilterResult) = onFilterSelected(filter)

    fun onDismissed() = onAddClick()
}

/** A favourite top-up, as the favourites' rows hand it on. */
typealias FilterResult = FavoriteRecharge
