/*
 * Sets up font lookup state: a new FontKey, two empty Typeface maps (one keyed by FontKey, one by
 * name), the ".ttf" extension, the given delegate, and an AssetManager taken from the host view's
 * context.
 */
package o

import android.content.res.AssetManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View

class FontAssetHolder {
    @JvmField
    var fontKey: FontKey<String>? = null

    @JvmField
    var typefacesByKey: MutableMap<FontKey<String>, Typeface>? = null
    @JvmField
    var typefacesByName: MutableMap<String, Typeface>? = null

    @JvmField
    var extension: String? = null

    @JvmField
    var delegate: AssetDelegate? = null

    @JvmField
    var assets: AssetManager? = null

    constructor(context: Drawable.Callback?, delegate: AssetDelegate?) {
        fontKey = FontKey()
        typefacesByKey = HashMap()
        typefacesByName = HashMap()
        extension = ".ttf"
        this.delegate = delegate
        // Only a View host provides a context, so any other callback, including null, leaves
        // assets null after passing the message to
        // getCaptureRequestTag.RemoteActionCompatParcelizer.
        if (context !is View) {
            getCaptureRequestTag.RemoteActionCompatParcelizer("LottieDrawable must be inside of a view for images to work.")
            assets = null
            return
        }

        assets = context.getContext().assets
    }

    /**
     * Leaves every field null.
     */
    constructor()
}
