/*
 * Builds an ActionItem through a companion function that passes all six arguments on in the same
 * order.
 */
package o

import android.graphics.drawable.Drawable

class ActionItemFactory {

    companion object {
        fun create(actionType: ActionType, title: String, description: String?, subTitle: String, actionTitle: String, drawable: Drawable?) = ActionItem(actionType, title, description, subTitle, actionTitle, drawable)
    }
}
