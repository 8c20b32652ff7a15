package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root view of a bound layout (the profile card's call-ko binding). */
class RootLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
