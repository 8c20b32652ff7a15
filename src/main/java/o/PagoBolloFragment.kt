/*
 * The fragment lists vehicle types, and picking one swaps a matching input form into a container
 * and wires the continue button to build a request map and start a payment flow. onViewCreated
 * fills the list and shows a summary text and image from a constraints lookup. It also reports the
 * screen to analytics and subscribes to the payment view model's error and data streams. Each
 * selection runs onVehicleTypeSelected, then inflateInput, and each button press runs submit,
 * which reads the viewModel and downsamplingMethod set in onViewCreated. Errors come back through
 * showError and showValidationError, which may mark a field and always open an info dialog.
 */
package o

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger
import it.albelor.paymentsection.R

class PagoBolloFragment : BaseInfoFragment(), OnMergeConfigListener {

    /**
     * Assigned only in submit, and replaced on every submit; reading it before the first submit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentCreatorManager: PaymentManager

    /**
     * Stays null until onViewCreated runs with an attached activity; it is passed to
     * PaymentManager as it is, null included.
     */
    private var downsamplingMethod: DownsamplingMethod? = null

    /**
     * Set in onViewCreated; while it is null, onRetry does nothing and submit hands null to
     * PaymentManager.
     */
    private var viewModel: PaymentViewModel? = null

    /**
     * The fragment itself, handed to the vehicle list adapter in onViewCreated.
     */
    private val listener: OnMergeConfigListener = this@PagoBolloFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // activity!! throws if the fragment is not attached; the provider creates or returns the
        // ResultViewModel held by the activity, so it is shared with the activity's other
        // fragments.
        ViewModelProvider(activity!!).get(ResultViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ps_fragment_pago_bollo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(R.id.pago_bollo_type_rv)
        // Only these three types are offered, in this order.
        val vehicles = ArrayList<VehicleType>().apply {
            add(VehicleType.CAR)
            add(VehicleType.MOTO)
            add(VehicleType.TRAILER)
        }
        val adapter = VehicleTypeAdapter().apply {
            items = vehicles
            this.listener = this@PagoBolloFragment.listener
        }
        rv.setAdapter(adapter)
        // Runs after the view exists, so the requireView calls inside showConstraints succeed.
        showConstraints()
        // If the activity is gone, no analytics call, view model, downsampling method or observer
        // is set, and both fields stay null.
        activity?.apply {
            val store = AnalyticsHolder.provider().value
            // A null firebase reference skips screen reporting without error.
            store.format.firebase?.setCurrentScreen(this, ScreenNames.PAGOPA_BOLLO.screenName, null)

            this@PagoBolloFragment.viewModel = CameraXLambdas.paymentViewModel(this)
            this@PagoBolloFragment.downsamplingMethod =
                ImageResizer.downsamplingMethod(this)

            // Each stream is LiveData whose value is another LiveData; if that value is null now,
            // no observer is attached and later data on that stream is not seen. Using
            // viewLifecycleOwner removes the observers when the view is destroyed.
            this@PagoBolloFragment.viewModel?.paymentErrorLiveData?.value
                ?.observe(viewLifecycleOwner, ErrorObserver(ErrorConverter(this@PagoBolloFragment)))

            this@PagoBolloFragment.viewModel?.secondaryErrorLiveData?.value
                ?.observe(
                    viewLifecycleOwner,
                    ErrorObserver(SecondErrorConverter(this@PagoBolloFragment))
                )

            this@PagoBolloFragment.viewModel?.paymentDataLiveData?.value
                ?.observe(
                    viewLifecycleOwner,
                    DataObserver(DataConverter(this@PagoBolloFragment))
                )
        }
    }

    override fun onVehicleTypeSelected(type: VehicleType) {
        // CAR, TRAILER and MOTO share the plate-only form; MOPED and QUADRICYCLE use the frame
        // number plus fiscal code form.
        when (type) {
            VehicleType.CAR, VehicleType.TRAILER, VehicleType.MOTO -> {
                val layout = R.layout.ps_layout_input_vehicle_type_1
                val container = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                // Replaces any form from an earlier selection and disables the continue button.
                inflateInput(layout, container)

                val container1 = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                val plate =
                    container1.findViewById<EditTextHolder>(R.id.pago_bollo_number_plate_ti)

                val plateET = plate.getEditText()

                // Without an edit text the method returns here, so the new form stays shown and
                // the button stays disabled.
                if(plateET == null){
                    return
                }

                plateET.addTextChangedListener(FieldTextWatcher(this, arrayOf(plateET)))
                plateET.setOnTouchListener(ClearOnTouchListener(plateET))

                val button =
                    requireView().findViewById<Button>(R.id.pago_bollo_continue_button)
                // setOnClickListener replaces the previous listener, so the button submits for the
                // type chosen last; this form sends an empty fiscal code.
                button.setOnClickListener {
                    submit(
                        type,
                        plateET.text.toString().trim(),
                        ""
                    )
                }
            }

            VehicleType.MOPED, VehicleType.QUADRICYCLE -> {
                val layout = R.layout.ps_layout_input_vehicle_type_2
                val container = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                inflateInput(layout, container)

                val container1 = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                // The frame field is a material TextInputLayout, whose getEditText may return
                // null, while the fiscal field uses EditTextHolder.
                val frame =
                    container1.findViewById<TextInputLayout>(R.id.pago_bollo_frame_number_ti)

                val frameET = frame.getEditText()

                val container2 = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                val fiscal =
                    container2.findViewById<EditTextHolder>(R.id.pago_bollo_fiscal_code_ti)

                val fiscalET = fiscal?.getEditText()

                val container3 = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                val tv =
                    container3.findViewById<TextView>(R.id.pago_bollo_get_fiscal_code_tv)

                // Both fields are needed before any listener is attached; if either is missing,
                // the button keeps its disabled state.
                if(frameET == null || fiscalET == null){
                    return
                }

                // Both watchers receive the same pair of fields, so a change in either one passes
                // both fields to FieldTextWatcher.
                frameET.addTextChangedListener(FieldTextWatcher(this, arrayOf(frameET, fiscalET)))
                fiscalET.addTextChangedListener(FieldTextWatcher(this, arrayOf(frameET, fiscalET)))
                frameET.setOnTouchListener(ClearOnTouchListener(frameET))
                fiscalET.setOnTouchListener(ClearOnTouchListener(fiscalET))

                // tv!! throws if the layout lacks this view; OR-ing the flag keeps the existing
                // paint flags and adds the underline.
                tv?.paintFlags = tv!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                tv?.setOnClickListener(FiscalCodeClickListener(fiscalET))

                val button =
                    requireView().findViewById<Button>(R.id.pago_bollo_continue_button)
                button.setOnClickListener {
                    // Text is read when the button is clicked, not when the type is picked, so
                    // edits made after selection are sent.
                    val number = frameET.text.toString().trim()
                    val fiscalCode = fiscalET.text.toString().trim()
                    submit(type, number, fiscalCode)
                }
            }
        }
    }

    /**
     * Inflating with the container as parent but not attached gives the content the container's
     * layout params; clearing first leaves exactly one form in the container.
     */
    private fun inflateInput(layout: Int, container: ViewGroup) {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(layout, container, false)
        container.removeAllViews()
        container.addView(content)
        val button =
            requireView().findViewById<Button>(R.id.pago_bollo_continue_button)
        // Disabled on every swap, so a new form starts with the button off.
        button.setEnabled(false)
    }

    private fun submit(type: VehicleType, plate: String, fiscalCode: String) {
        // ValidationError entries double as field keys; for example, a CAR selection with plate
        // "AB123" maps PLATE to "AB123", PLATE_TYPE to CAR.id and FISCAL_CODE to "".
        val content = HashMap<ValidationError,Any?>()
        val plateKey = ValidationError.PLATE
        content[plateKey] = plate

        val typeKey = ValidationError.PLATE_TYPE
        content[typeKey] = type.id

        val fiscalKey = ValidationError.FISCAL_CODE
        content[fiscalKey] = fiscalCode

        // Shows the loader on the current activity's UI thread; with no current activity it only
        // logs an error.
        LoaderController.currentActivity()?.apply {
            runOnUiThread(ShowLoader(this))
        } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")


        val constraints = ConstraintsRepository.constraintsFor("269")
        // A new manager is created for each submit and receives the same viewModel whose streams
        // this fragment observes.
        paymentCreatorManager = PaymentManager(content, null, constraints, SessionFeature.PAGO_BOLLO, viewModel, downsamplingMethod)

        LoaderController.currentActivity()?.apply {
            runOnUiThread(ShowLoader(this))
        } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        paymentCreatorManager.start(false, ChargeMode.PAGO_BOLLO)
    }

    private fun showConstraints() {
        val id = "pagobollo"
        val constraint = ConstraintsRepository.constraintsForKey(id)
        // With no constraint, the subtitle and logo keep what the layout defines.
        if (constraint == null) {
            return
        }
        val summaryTV = requireView().findViewById<TextView>(R.id.pago_bollo_sub_title)

        // A null summary is formatted as an empty string.
        summaryTV.setText(HtmlFormatter.format(constraint.summary ?: "",null))

        ImageLoader.load(constraint.imagePath,requireView().findViewById<ImageView>(R.id.bill_preview_partner_logo))

    }

    override fun showError(callback: ErrorMessage?) {
        activity?.let {
            var c = getString(R.string.generic_error)
            // Description wins over message, and the generic text is used only when both are null
            // or empty; for example, description "" with message "X" shows "X". Nothing is shown
            // when the activity is detached.
            if (callback != null && !callback.description.isNullOrEmpty()) {
                c = callback.description.toString()
            } else if (callback != null && !callback.message.isNullOrEmpty()) {
                c = callback.message.toString()
            }
            val t = getString(R.string.bottom_info_dark_alert_title)
            showInfoDialog(t, c, InfoDialogType.NONE)
        }
    }

    override fun showValidationError(error: ValidationError) {
        when (error) {
            // The two invalid cases set an error on the matching field and show a dialog; the two
            // empty cases show the dialog only.
            ValidationError.PLATE_IS_INVALID -> {
                val container = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                val plate =
                    container.findViewById<EditTextHolder>(R.id.pago_bollo_number_plate_ti)
                plate.setError(getString(R.string.pago_bollo_check_data))
                val title = getString(R.string.bottom_info_dark_alert_title)
                val content = getString(R.string.pago_bollo_check_data)
                showInfoDialog(title, content, InfoDialogType.NONE)
            }

            ValidationError.FISCAL_INVALID -> {
                val container = requireView().findViewById<FrameLayout>(R.id.pago_bollo_input_container)
                val fiscal =
                    container.findViewById<EditTextHolder>(R.id.pago_bollo_fiscal_code_ti)
                fiscal.setError(getString(R.string.pago_bollo_check_data))
                val title = getString(R.string.bottom_info_dark_alert_title)
                val content = getString(R.string.pago_bollo_check_data)
                showInfoDialog(title, content, InfoDialogType.NONE)
            }

            ValidationError.PLATE_TYPE_IS_EMPTY -> {
                val title = getString(R.string.bottom_info_dark_alert_title)
                val content = getString(R.string.pago_bollo_check_data)
                showInfoDialog(title, content, InfoDialogType.NONE)
            }

            ValidationError.PLATE_IS_EMPTY -> {
                val title = getString(R.string.bottom_info_dark_alert_title)
                val content = getString(R.string.pago_bollo_check_data)
                showInfoDialog(title, content, InfoDialogType.NONE)
            }

            else -> {
                val title = getString(R.string.bottom_info_dark_alert_title)
                val content = getString(R.string.generic_error)

                showInfoDialog(title, content, InfoDialogType.NONE)
            }
        }
    }

    override fun onRetry() {
        // Reloads through the view model; does nothing while viewModel is null.
        viewModel?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getOnDismissListener(): DialogInterface.OnDismissListener? {
        // Returns no dismiss listener.
        return null
    }

    class Item {
        var id = 0
        var label: String? = null

        /**
         * With the no-argument constructor private, outside code must pass both an id and a label.
         */
        private constructor()

        constructor(id: Int, label: String) {
            this.id = id
            this.label = label
        }
    }
}
