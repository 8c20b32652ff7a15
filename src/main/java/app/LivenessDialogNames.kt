package app

import o.ErrorDialogConfig
import o.IconType

/** The selfie step's error popup (o/LivenessInstructionsFragment.kt) names its icon [icon]. */
fun ErrorDialogConfig(title: String?, message: String?, icon: IconType) = ErrorDialogConfig(title, message, icon, 0, 0)
