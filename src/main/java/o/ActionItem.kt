package o

import android.graphics.drawable.Drawable

/** One action of a list of actions, as o/ActionItemFactory.kt makes it: its kind, texts and icon. */
data class ActionItem(
    val actionType: ActionType,
    val title: String,
    val description: String?,
    val subTitle: String,
    val actionTitle: String,
    val drawable: Drawable?,
)
