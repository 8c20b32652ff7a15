/*
 * Hosts a camera capture child fragment on a scan screen and routes camera, permission and
 * validation failures to dialogs or error views. onCreateView asks the subclass for a
 * CaptureController, onViewCreated attaches it to the layout container, and the other handlers
 * drive it through its flags and start/stop calls. Error paths set waitingForPermission and call
 * start on the UI thread before reporting. Dismissing a dialog stops the controller and clears
 * that flag, and returning from the app settings screen with camera permission granted marks it
 * granted and restartable. A nested serializable class snapshots package manager facts and turns
 * them into JSON.
 */
package o

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import it.albelor.paymentsection.R
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class PagoPaScanFragment : BaseCameraFragment(),
    DialogInterface.OnDismissListener {
    /**
     * Null until onCreateView runs; every handler reaches it through safe calls, so events that
     * arrive earlier leave the controller untouched.
     */
    var captureController: CaptureController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Created before the layout is inflated, so the field is set before onViewCreated adds it;
        // each new view creation builds a new controller.
        captureController = createCaptureController()

        return inflater.inflate(
            R.layout.ps_fragment_pago_pa_scan,
            container,
            false
        )
    }

    abstract fun createCaptureController(): CaptureController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        captureController?.let { captureController ->
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(
                R.id.fragment_base_camera_container,
                captureController
            )
            // commit schedules the transaction, so the controller fragment is attached on a later
            // pass of the child fragment manager, not by the time onViewCreated returns.
            fragmentTransaction.commit()
        }
    }

    final override fun showError(error: Any, constraints: ErrorExtras?) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so the restart may happen after super.showError has already shown the error.
        activity?.runOnUiThread {
            captureController?.flags?.apply {
                waitingForPermission = true
            }
            captureController?.start()
        }
        super.showError(error, constraints)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result from the settings screen opened by the permission dialog is handled; the
        // result code is not read and the permission is checked directly instead.
        if (requestCode == REQUEST_CODE_CAMERA_SETTINGS) {
            context?.let {
                if (ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    captureController?.flags?.apply {
                        waitingForPermission = false
                    }
                    captureController?.apply {
                        flags?.apply {
                            permissionGranted = true
                            shouldRestart = true
                        }
                        start()
                        stop()
                    }
                }
            }
        }
    }

    /**
     * Queues the same restart as showError, then maps each camera error to a dialog or error view;
     * unlisted values go to the shared unknown-error handler.
     */
    fun onCameraError(error: CameraError) {
        activity?.runOnUiThread {
            captureController?.flags?.apply {
                waitingForPermission = true
            }
            captureController?.start()
        }
        when (error) {
            // Goes through the overridable showBarcodeNotSupportedError; with the default body
            // this reaches showError, which queues a second start call.
            CameraError.CODE_TYPE_ERROR -> {
                showBarcodeNotSupportedError()
            }

            CameraError.PERMISSION_ERROR -> {
                activity?.let {
                    // Two-button dialog: the primary button opens this app's system details page
                    // and waits for its result under REQUEST_CODE_CAMERA_SETTINGS, which
                    // onActivityResult checks; the secondary button only dismisses.
                    AlertDialogHelper.showDialog(
                        it,
                        ErrorSheetContent(
                            getString(R.string.alert_camera_title_text),
                            getString(R.string.alert_camera_message_text),
                            null,
                            getString(R.string.alert_camera_settings_text),
                            getString(R.string.alert_button_close_text)
                        ),
                        primaryAction = { dialog ->
                            dialog.dismiss()
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.fromParts(
                                        "package",
                                        activity?.packageName,
                                        null
                                    )
                                }
                            startActivityForResult(
                                intent,
                                REQUEST_CODE_CAMERA_SETTINGS
                            )
                        },
                        secondaryAction = { it.dismiss() }
                    )
                }
            }

            CameraError.NO_AUTO_FOCUS -> {
                showAlert(getString(R.string.no_auto_focus_error))
            }

            CameraError.NO_FOCUS -> {
                showAlert(getString(R.string.no_focus_error))
            }

            CameraError.ERROR -> {
                showAlert(getString(R.string.camera_error))
            }

            CameraError.IMAGE_TOO_LARGE_ERROR -> {
                showAlert(getString(R.string.camera_error_image_too_large))
            }

            else -> handleUnknownError(this, null)
        }
    }

    /**
     * Passes this fragment as the dismiss listener, so closing any of these alerts triggers
     * onDismiss and stops the controller.
     */
    private fun showAlert(errorMessage: String) {
        activity?.let {
            AlertDialogHelper.showDialog(
                it,
                getString(R.string.alert_camera_title_text),
                errorMessage,
                this
            )
        }
    }

    protected open fun showBarcodeNotSupportedError() {
        showError(ManualPaymentErrorType.BARCODE_NOT_SUPPORTED, null)
    }

    /**
     * Counterpart to the error paths: they set waitingForPermission and start the controller,
     * while this stops it and clears the flag.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        activity?.runOnUiThread {
            captureController?.stop()
            captureController?.flags?.waitingForPermission = false
        }
    }

    final override fun onValidationError(error: ValidationError) {
        // Feedback text is emptied on the calling thread, before the restart is queued and before
        // the error is reported.
        captureController?.views?.feedbackMessageTV?.text = ""
        activity?.runOnUiThread {
            captureController?.flags?.apply {
                waitingForPermission = true
            }
            captureController?.start()
        }
        // Three branches give shared handling: BARCODE_ERROR_LENGTH and BARCODE_IS_EMPTY both show
        // BARCODE_LENGTH_ERROR, and any value not listed falls through to the subclass's
        // handleValidationError.
        when (error) {
            ValidationError.GENERIC_ERROR -> handleUnknownError(this, null)
            ValidationError.PARTNER_NOT_FOUND -> showError(
                ManualPaymentErrorType.PARTNER_NOT_FOUND,
                null
            )

            ValidationError.BARCODE_ERROR_LENGTH,
            ValidationError.BARCODE_IS_EMPTY -> showError(
                ManualPaymentErrorType.BARCODE_LENGTH_ERROR,
                null
            )

            else -> handleValidationError(error)
        }
    }

    abstract fun handleValidationError(error: ValidationError)

    /**
     * Exposes this fragment to the base class as the dismiss listener; being final keeps that tied
     * to onDismiss here.
     */
    final override fun asDismissListener(): DialogInterface.OnDismissListener = this

    // Snapshot of package manager details, serialized to JSON
    class DeviceInfo(context: Context) : Serializable {
        /**
         * Holds package names only, filled once in init and never refreshed afterwards.
         */
        private var applicationList: ArrayList<String> = ArrayList()
        private var applicationCount = 0
        private var isSafeMode = false
        /**
         * An empty array stands for no installer, which toJson turns into an omitted key.
         */
        private var installerPackageName = CharArray(0)
        private var systemAvailableFeatures = 0
        private var systemSharedLibraryNames = 0

        init {
            val pm = context.packageManager
            val applicationInfoList =
                pm.getInstalledApplications(PackageManager.GET_META_DATA)

            applicationList = ArrayList()
            for (i in applicationInfoList.indices) {
                applicationList.add(applicationInfoList[i].packageName)
            }

            // Clears the list returned by the package manager after its names are copied;
            // applicationCount is taken from the copy, so it is unaffected.
            applicationInfoList.clear()
            applicationCount = applicationList.size
            isSafeMode = pm.isSafeMode
            val installerPackageName = pm.getInstallerPackageName(context.packageName)
            this.installerPackageName =
                if (!installerPackageName.isNullOrEmpty()) {
                    installerPackageName.toCharArray()
                } else {
                    CharArray(0)
                }
            // Only the counts of features and shared libraries are kept, not their names.
            this.systemAvailableFeatures = pm.systemAvailableFeatures.size
            this.systemSharedLibraryNames = pm.systemSharedLibraryNames.size
        }

        fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            try {
                // putOpt adds nothing for a null value, so only InstallerPackageName can be
                // missing; with no installer recorded, the object has five keys instead of six.
                jsonObject.putOpt("ApplicationCount", applicationCount)
                jsonObject.putOpt("IsSafeMode", isSafeMode)
                jsonObject.putOpt("ApplicationList", JSONArray(applicationList))
                jsonObject.putOpt("SystemAvailableFeatures", systemAvailableFeatures)
                jsonObject.putOpt("SystemSharedLibraryNames", systemSharedLibraryNames)
                jsonObject.putOpt(
                    "InstallerPackageName",
                    if (installerPackageName.isNotEmpty()) String(installerPackageName) else null
                )
            } catch (e: JSONException) {
                // A JSON failure is logged with a fixed code, and the object is still returned
                // with whatever keys were added before it.
                AppLogger.getInstance().error(
                    "13101",
                    e.localizedMessage, null
                )
            }

            return jsonObject
        }
    }

    companion object {
        /**
         * Links the settings-screen result back to onActivityResult.
         */
        private const val REQUEST_CODE_CAMERA_SETTINGS = 201
    }
}
