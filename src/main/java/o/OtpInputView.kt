package o

import android.graphics.Paint
import common.PrefixEditText

/** The OTP field as BaseOtpController and ShowKeyboardRunnable name it (OtpEditText). */
typealias OtpInputView = PrefixEditText.OtpEditText

/** The paint of the field's cells, which an error colours. */
val OtpInputView.border: Paint get() = strokePaint
