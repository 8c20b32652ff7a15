package o

import com.ixmetor.albelor.R

/**
 * The icon a dialog shows beside its text; NONE shows none (or the config's own icon).
 */
enum class IconType(val drawableId: Int) {
    NONE(0),
    RED_X(R.drawable.ic_dialog_red_x),
    GREEN_CHECK(R.drawable.ic_dialog_green_check),
    ALERT(R.drawable.ic_dialog_alert)
}
