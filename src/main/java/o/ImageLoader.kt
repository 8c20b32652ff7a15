/*
 * Loads images from URLs into ImageViews with Glide, and skips the request when the URL or the
 * view is missing. The load and loadImage entry points share a private loader. That loader
 * attaches a LoadListener, which sets the drawable itself on success, sets a placeholder resource
 * on failure, and reports the outcome through a boolean callback. loadWithPlaceholder instead uses
 * Glide request options for its placeholder, error and fallback images, and silently ignores
 * exceptions.
 */
package o

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import android.graphics.drawable.Drawable

object ImageLoader {

    @JvmStatic
    fun load(url: String?, target: ImageView?) {
        load(url, target) {}
    }

    /** The news detail's name for [load]. */
    @JvmStatic
    fun loadImage(url: String?, target: ImageView?) = load(url, target)

    private fun load(url: String?, target: ImageView?, callback: (Boolean) -> Unit) {
        try {
            url?.let {
                if (target != null && target.context != null && !TextUtils.isEmpty(url)) {
                    Glide.with(target.context).load(url).listener(LoadListener(target, 0, callback)).placeholder(0).into(target)
                }
            }
        } catch (ex: Exception) {
            // Only exceptions thrown while setting up the request reach here; load failures arrive
            // through LoadListener.onLoadFailed.
            callback(false)
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun loadWithPlaceholder(url: String?, target: ImageView?, placeholder: Int) {
        url?.let {
            if (target != null && target.context != null) {
                val requestOptions = RequestOptions()
                        .fallback(placeholder)
                        .error(placeholder)
                        .placeholder(placeholder)

                try {
                    Glide.with(target.context).load(url).apply(requestOptions).into(target)
                } catch (ex: Exception) {
                }
            }
        }
    }

    class LoadListener internal constructor(private val target: ImageView, private val placeholder: Int, private val callback: (Boolean) -> Unit) : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            this.target.setImageDrawable(resource)
            callback(true)
            // Returning true tells Glide the resource is handled, so Glide does not also set it on
            // the target.
            return true
        }

        override fun onLoadFailed(ex: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            try {
                this.target.setImageResource(placeholder)
            } catch (ex: Exception) {
            }
            callback(false)
            // Returning false lets Glide go on with its normal failure handling for the target.
            return false
        }
    }
}
