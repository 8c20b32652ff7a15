/*
 * Shows the captured document image on the underage-user screen and offers two ways out. "Change
 * document" clears the selected document and goes back. "Try later" and the toolbar close button
 * both run call(), which deletes the digital onboarding. call() shows a loader, submits the delete
 * request and then always navigates onward. Only the first callback also resets the shared session
 * state and the profile status before navigating.
 */
package app

import android.net.Uri
import androidx.fragment.app.FragmentActivity as BaseActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.onboarding.R
import java.io.File
import o.OnboardingStatus
import it.albelor.base.R as BaseR

class OcrUserUnderagePresenter(activity: BaseActivity,
                               rootView: View,
                               osVM: OnboardingViewModel,
                               viewLifecycleOwner: LifecycleOwner,
                               docCaptureObjectPath: String
) : BaseOnboardingPresenter(activity, osVM, viewLifecycleOwner), View.OnClickListener {
    /**
     * The views are nullable, so a layout without one of these ids just skips its listener or its
     * image load.
     */
    private var imagePreviewDocument: ImageView? = rootView.findViewById(R.id.imagePreviewDocument)
    private var buttonChangeDocument: Button? = rootView.findViewById(R.id.ocr_user_underage_change_document_button)
    private var buttonTryLater: Button? = rootView.findViewById(R.id.ocr_user_underage_exit_button)

    init {
        buttonChangeDocument?.setOnClickListener (this)
        buttonTryLater?.setOnClickListener { v: View? -> call() }
        //Setup Toolbar navigation
        this.activity.findViewById<ImageView>(BaseR.id.toolbar_back).setOnClickListener { this.activity.onBackPressed() }
        // Close runs the same delete-and-leave flow as "try later", not a plain back navigation.
        this.activity.findViewById<ImageView>(BaseR.id.toolbar_close).setOnClickListener { v: View? -> call() }
        //Load preview image
        imagePreviewDocument?.let {
            // Memory and disk caching are both off, so the file at docCaptureObjectPath is read
            // fresh each time. A new capture saved to the same path is therefore not shown stale.
            Glide.with(this.activity)
                    .load(Uri.fromFile(File(docCaptureObjectPath)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(it) }
    }

    /**
     * Deletes the digital onboarding and returns on landing page
     */
    private fun call() {
        LoaderController.Companion.let {instance ->
            OnboardingSession.instance.also { session ->
                val contractId = session.onboardingData?.userId?.toString()
                // With no userId there is no loader, no request and no navigation, so the click
                // has no visible effect.
                contractId?.let {
                    //--- Start loader---//
                    instance.currentActivity()?.let { activity ->
                        activity.runOnUiThread(LoaderController.Companion.ShowLoader(activity)) } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                    //--- Delete digital onboarding---//
                    val lf = onboardingRepository
                    // The request object goes through Gson to a string and is parsed back as a
                    // JsonObject for submit. The first lambda hides the loader, clears the session
                    // and profile status, then navigates. The trailing lambda only hides the
                    // loader and navigates.
                    lf.service.submit(

                        Gson().toJson(

                    StartEnrollmentRequest(
                        OnboardingAction.DELETE_DIGITAL_ON_BOARDING.name,
                        it,
                        "CC"
                    )
                        ).let { JsonParser.parseString(it) as JsonObject } ,
                        { _ ->
                            instance.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                            //Clear data
                            OnboardingSession.instance.also { session1 -> session1.lastResponse = null }
                            // The onboarding status is reset on the shared session. lastResponse
                            // is cleared just above.
                            OnboardingSession.instance.run { this.onboardingData?.onboardingStatus = OnboardingStatus.NULL }
                            ViewModelProvider(activity).get(ProfileViewModel::class.java).run {
                                // The LiveData is created lazily when missing, so postValue always
                                // has a target. postValue can be called off the main thread.
                                if(this.status == null){
                                    this.status = MutableLiveData()
                                }
                                this.status?.postValue(OnboardingStatus.NULL)
                            }
                            //Go Home
                            NavigatorProvider.sharedInstance.getNavigator(activity).navigateToNext()
                        }
                    ) {
                        instance.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                        //Go Home anyway
                        NavigatorProvider.sharedInstance.getNavigator(activity).navigateToNext()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The selection is cleared before going back, so the document list opens with no document
        // chosen.
        OnboardingHolder.instance.selectedDocument = null
        //Back to documents
        activity.onBackPressed()
    }

}
