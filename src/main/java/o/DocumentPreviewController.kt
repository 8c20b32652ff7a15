/*
 * Wires a document preview screen by loading the captured image file into the preview and sending
 * every button back through the activity's back navigation. The change-type button and the toolbar
 * close button also clear the document held by the view model before going back. The retake button
 * and the toolbar back button leave that document in place.
 */
package o

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import it.albelor.onboarding.R
import java.io.File

class DocumentPreviewController(private val activity: Activity, rootView: View, private val osVM: DocumentViewModel, docCaptureObjectPath: String) : View.OnClickListener {

    /**
     * These views are looked up in rootView and stored as nullable, so a layout without one skips
     * its listener or image load.
     */
    private var imagePreview: ImageView? = rootView.findViewById(R.id.imagePreviewDocument)
    private var takeNewPictureButton: Button? = rootView.findViewById(R.id.take_new_picture_button)
    private var changeDocumentTypeButton: Button? = rootView.findViewById(R.id.change_document_type_button)

    init {
        takeNewPictureButton?.setOnClickListener(this)
        changeDocumentTypeButton?.setOnClickListener {
            osVM.documentHolder.document = null
            activity.onBackPressed()
        }
        // Toolbar buttons come from the activity's own layout, not rootView, and are used without
        // a null check.
        activity.findViewById<ImageView>(it.albelor.base.R.id.toolbar_back).setOnClickListener {
            activity.onBackPressed()
        }
        activity.findViewById<ImageView>(it.albelor.base.R.id.toolbar_close).setOnClickListener {
            osVM.documentHolder.document = null
            activity.onBackPressed()
        }
        imagePreview?.let {
            // Disk and memory caching are both off, so each load reads the file at
            // docCaptureObjectPath again instead of reusing a cached image for that path.
            Glide.with(activity)
                .load(Uri.fromFile(File(docCaptureObjectPath)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(it)
        }
    }

    /**
     * Only the retake button uses this listener, so going back from here keeps the held document.
     */
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
