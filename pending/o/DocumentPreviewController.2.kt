/*
 * Previews a captured document image read from a file path and wires three exits: toolbar back,
 * toolbar close and the change-document-type button. Each exit clears the session's selected
 * document before handing over to the activity's back handling.
 */
package o

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import it.albelor.onboarding.R
import java.io.File
import it.albelor.base.R as BaseR

/**
 * document Preview Controller
 */

internal class DocumentPreviewController(
    private val activity: BaseActivity,
    rootView: View,
    private val osVM: OnboardingViewModel,
    docCaptureObjectPath: String
) : View.OnClickListener {

    private var previewImage: ImageView? = null

    init {

        previewImage = rootView.findViewById(R.id.imagePreviewDocument)
        val button = rootView.findViewById<Button>(R.id.change_document_type_button)

        // Routed to onClick, which exits the same way as back.
        button?.setOnClickListener(this)
        // back button listener
        this.activity.findViewById<ImageView>(BaseR.id.toolbar_back).setOnClickListener {
            osVM.session.selectedDocument = null
            activity.onBackPressed()
        }
        // close button listener
        this.activity.findViewById<ImageView>(BaseR.id.toolbar_close).setOnClickListener {
            osVM.session.selectedDocument = null
            activity.onBackPressed()
        }
        // With both caches off, each load rereads the file, so a capture rewritten at the same
        // path shows its current content; nothing loads if the preview view is absent.
        previewImage?.let { iv ->
            Glide.with(this.activity)
                .load(Uri.fromFile(File(docCaptureObjectPath)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(iv)
        }
    }

    /**
     * click listener
     */
    override fun onClick(v: View?) {
        osVM.session.selectedDocument = null
        activity.onBackPressed()

    }
}
