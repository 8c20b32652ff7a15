package o

import android.widget.ImageView
import android.widget.TextView

/** One password rule on screen: its state icon and its text. */
class PasswordRuleView(val imageView: ImageView, val text: TextView)
