/*
 * Holds the header settings for a bottom sheet dialog: a title, a right icon and whether it shows,
 * a header separator, and right and left icon actions that receive the dialog. Every parameter has
 * a default, so callers pass only what differs.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R

class BottomSheetConfig (
    val title: String = "",
    private val description: String = "",
    val rightIconVisible: Boolean = true,
    val rightIcon: Int = R.drawable.ic_x_grey,
    val rightIconAction: (BottomSheetDialog) -> Unit = {},
    val leftIconAction: (BottomSheetDialog) -> Unit = {},
    val showHeaderSeparator: Boolean = true,
    private val dismissTime: Int = 0,
){
    /** The form the picker sheets give: no description or icon actions, and their height. */
    constructor(
        title: String, description: String?, rightIconVisible: Boolean, rightIcon: Int,
        rightIconAction: ((BottomSheetDialog) -> Unit)?, leftIconAction: ((BottomSheetDialog) -> Unit)?,
        showHeaderSeparator: Boolean, dismissTime: Int, height: Int,
    ) : this(title, description ?: "", rightIconVisible, rightIcon, rightIconAction ?: {}, leftIconAction ?: {}, showHeaderSeparator, dismissTime)

    // The middle icon is always hidden with id 0, whichever constructor is used.
    val middleIconVisible: Boolean = false
    val middleIcon: Int = 0
}
