/*
 * Passes clicks on its ImageView to the owner's onImageClick and ignores the clicked view
 * argument.
 */
package o

import android.view.View
import android.widget.ImageView

internal class ImageViewClickListener(private val image: ImageView, private val outer: CaptureOwner) : View.OnClickListener {
    override fun onClick(view: View?) {
        outer.onImageClick(image)
    }

}
