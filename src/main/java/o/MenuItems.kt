package o

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The entries of the side drawer menu. */
class MenuItems {

    /**
     * One entry: its icon, label and section. An entry that [checkIfDisabled] is dimmed while no
     * user is logged in.
     */
    class MenuItem(
        @DrawableRes val icon: Int,
        @StringRes val label: Int,
        val checkIfDisabled: Boolean,
        val menu: MenuType
    ) {
        constructor(@DrawableRes icon: Int, @StringRes label: Int, menu: MenuType) : this(icon, label, false, menu)
    }
}
