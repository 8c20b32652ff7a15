/*
 * Pairs an image view with a text view so both are passed together.
 */
package app

import android.widget.ImageView
import android.widget.TextView

class IconTextViews(val imageView: ImageView, val text: TextView)
