/*
 * Groups several small UI pieces. A listener routes list updates to a ListScreen by their exact
 * runtime class, an observer refreshes one adapter row, and two fragments follow. The contest
 * fragment reads tid and readCount from a shared view model in onCreate, then wires click
 * listeners that call its companion functions. Participating needs the privacy box to be checked;
 * it shows a loader, submits, and ReadCompletion hides the loader, stores the result and navigates
 * on. The access data fragment reads the fingerprint preference and hides the fast access card
 * when the fingerprint check fails.
 */
package o

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import app.AnalyticsEvent
import app.LoginPresenter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ixmetor.albelor.IxmetorApplication
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.helpers.utils.SharedPreferencesManager
import java.net.URL

/**
 * Returns itself from self(), so callers typed as BaseElement get this same instance.
 */
class Camera2CameraImpl : BaseElement() {
    override fun self(): BaseElement {
        return this
    }

    /**
     * Dispatch compares javaClass for equality rather than using is-checks, so a subclass of
     * ControlUpdateCallback or ImagePair falls through to the generic else branch. The function
     * always returns null.
     */
    class ControlUpdateListener(private val orientation: ListScreen) : (Any) -> Any? {
        override fun invoke(update: Any): Any? {
            val viewModel = orientation.viewModel
            // Updates are forwarded only once the list data has been loaded
            if (viewModel != null && viewModel.items.value != null) {
                // For example, a ControlUpdateCallback goes to onUpdate(null, callback), while a
                // String goes to onUpdate(string, null).
                if (update.javaClass == CameraControlInternal.ControlUpdateCallback::class.java) {
                    orientation.onUpdate(null, update as CameraControlInternal.ControlUpdateCallback)
                } else if (update.javaClass == ImagePair::class.java) {
                    orientation.onPairReceived(update as ImagePair)
                } else {
                    orientation.onUpdate(update, null)
                }
            }
            return null
        }
    }

    class ValueObserver(private val screen: ListScreen) : Observer<Any?> {
        /**
         * Ignores the emitted value and refreshes only adapter position 1 on every change; the
         * cast throws if the screen's adapter is not a ListItemsAdapter.
         */
        override fun onChanged(value: Any?) {
            (screen.adapter as ListItemsAdapter).notifyItemChanged(1)
        }
    }

    class ListenerInvoker(private val orientation: ListScreen) : (Any?) -> Unit {
        /**
         * The argument is ignored; every call reloads the screen.
         */
        override fun invoke(obj: Any?) {
            orientation.reload()
        }
    }

    class CameraAvailability(private val unit: StateHolder) : () -> Any? {
        /**
         * The unit field is not read; the result comes from the static StateHolder.current().
         */
        override fun invoke(): Any? {
            return StateHolder.current()
        }
    }

    class StateCallback : Fragment() {
        /**
         * Set when participate is pressed without consent; onConsentChanged reads it so the alert
         * is hidden only after such an attempt.
         */
        private var participateChecked = false
        private var tid: String? = null
        private var control: ContestViewModel? = null
        /**
         * Stays 0 when the view model has no read count.
         */
        private var readCount = 0
        private var fieldsMap: HashMap<Any, Any>? = null
        private val viewModel: ContestConfig = ContestConfig.instance

        override fun onCreate(bundle: Bundle?) {
            super.onCreate(bundle)
            val activity = activity
            if (activity != null) {
                control = ContestViewModelProvider.get(activity)
                // Both values are copied once here, so later changes to the view model's tid or
                // readCount are not seen by this fragment.
                tid = control?.tid?.value
                control?.readCount?.value?.let { readCount = it }
            }
        }

        override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
            return layoutInflater.inflate(com.ixmetor.albelor.R.layout.fragment_contest, viewGroup, false)
        }

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            val emptyParams = Bundle()
            // Both analytics calls run each time the view is created, so recreating the view logs
            // the landing again.
            AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.CONTEST_BEGIN, emptyParams)
            AnalyticsManager.instance.tracker.track(TrackingEvent.CONCORSO_2_LANDING_INFO, "")
            val contestParams = ContestConfig.currentParams()
            val closeIcon: View = view.findViewById<ImageView>(com.ixmetor.albelor.R.id.contest_close_iv)
            val titleText = view.findViewById<TextView>(com.ixmetor.albelor.R.id.contest_title)
            val descriptionText = view.findViewById<TextView>(com.ixmetor.albelor.R.id.contest_description)
            val button = view.findViewById<Button>(com.ixmetor.albelor.R.id.contest_btn_participate)
            val privacyCheckView = view.findViewById<View>(com.ixmetor.albelor.R.id.contest_chk_privacy)
            // Both casts in this fragment throw ClassCastException if the layout's view is not an
            // AppCompatCheckBox.
            val checkBox = privacyCheckView as AppCompatCheckBox
            val privacyText = view.findViewById<TextView>(com.ixmetor.albelor.R.id.contest_chk_privacy_text)
            val regulationText = view.findViewById<TextView>(com.ixmetor.albelor.R.id.contest_regulation)
            titleText.setText(com.ixmetor.albelor.R.string.contest_title_placeholder)
            descriptionText.setText("Il tuo tempo è ancora più prezioso con Lumora!")
            button.setText("PARTECIPA AL CONCORSO")
            privacyText.setText(com.ixmetor.albelor.R.string.contest_privacy_text)
            regulationText.setText(com.ixmetor.albelor.R.string.contest_rules_text)
            // Each listener only holds the fragment (and the root view where needed) and forwards
            // to a companion function, which can reach the fragment's private fields.
            closeIcon.setOnClickListener(CloseClickListener(this))
            button.setOnClickListener(ParticipateClickListener(this, view))
            checkBox.setOnCheckedChangeListener(ConsentCheckedListener(this, view, checkBox))
            privacyText.setOnClickListener(PrivacyClickListener(this, contestParams))
            regulationText.setOnClickListener(RegulationClickListener(this, contestParams))
        }

        override fun onDestroyView() {
            super.onDestroyView()
            val hashMap = fieldsMap
            if (hashMap != null) {
                hashMap.clear()
            }
        }

        private class CloseClickListener(private val callback: StateCallback) : View.OnClickListener {
            override fun onClick(view: View) {
                StateCallback.close(callback)
            }
        }

        private class ParticipateClickListener(private val callback: StateCallback, private val view: View) :
            View.OnClickListener {
            override fun onClick(view2: View) {
                // Passes the root view captured at construction, not the clicked button, because
                // participate looks up the alert and checkbox inside it.
                StateCallback.participate(callback, view)
            }
        }

        private class PrivacyClickListener(private val callback: StateCallback, params: ContestParams.Entry) :
            View.OnClickListener {
            override fun onClick(view: View) {
                // The path is already percent-encoded; the URL constructor throws
                // MalformedURLException, uncaught here, if the base URL does not form a valid URL.
                val url = URL(EnvironmentConfig.baseUrl() + "/contests-static/docs-public/INFORMATIVA%20in%20materia%20di%20protezione%20dei%20dati%20personali%20(Operazioni%20a%20premi).pdf")
                StateCallback.openPdf(callback, url.toString())
            }
        }

        private class RegulationClickListener(private val callback: StateCallback, params: ContestParams.Entry) :
            View.OnClickListener {
            override fun onClick(view: View) {
                val url = URL(EnvironmentConfig.baseUrl() + "/contests-static/docs/regolamento-concorso-un-diamante-per-amico-2018-13.pdf")
                StateCallback.openPdf(callback, url.toString())
            }
        }

        private class ConsentCheckedListener(
            private val callback: StateCallback,
            private val view: View,
            private val checkBox: AppCompatCheckBox
        ) : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                StateCallback.onConsentChanged(callback, view, isChecked, checkBox)
            }
        }

        companion object {
            @JvmStatic
            fun controlOf(stateCallback: StateCallback): ContestViewModel? {
                return stateCallback.control
            }

            @JvmStatic
            fun participate(stateCallback: StateCallback, view: View) {
                val textView = view.findViewById<TextView>(com.ixmetor.albelor.R.id.contest_chk_alert)
                val checkBox = view.findViewById<View>(com.ixmetor.albelor.R.id.contest_chk_privacy) as AppCompatCheckBox
                // Without the privacy consent the alert is shown and the box is marked as required
                if (!checkBox.isChecked) {
                    // Arms onConsentChanged so that checking the box afterwards hides the alert
                    // again.
                    stateCallback.participateChecked = true
                    textView.setVisibility(View.VISIBLE)
                    textView.animate().alpha(1.0f)
                    checkBox.setButtonDrawable(ContextCompat.getDrawable(IxmetorApplication.getInstance().applicationContext, it.albelor.pci.R.drawable.selector_checkbox_registration_required))
                    return
                }
                // The loader is posted to the UI thread of the current activity; when there is
                // none, the missing loader is only logged and submission still goes ahead.
                val activity = LoaderController.currentActivity()
                if (activity != null) {
                    activity.runOnUiThread(LoaderController.Companion.ShowLoader(activity))
                } else {
                    Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                }
                val bundle = Bundle()
                AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.CONTEST_CONFIRM, bundle)
                // Requires tid to have been read in onCreate; a null value throws
                // NullPointerException here.
                val tid = stateCallback.tid!!
                // ReadCompletion receives the submission result and ends the loader and navigation
                // flow.
                ContestApi.submitParticipation(tid, stateCallback.readCount, ReadCompletion(stateCallback))
            }

            @JvmStatic
            fun close(stateCallback: StateCallback) {
                // Does nothing when the fragment is detached; otherwise it nulls tid, readCount
                // and result, so later readers of the shared view model find no leftover contest
                // state, then navigates back.
                val activity = stateCallback.activity
                if (activity != null) {
                    val control = stateCallback.control
                    if (control != null) {
                        control.tid.value = null
                        control.readCount.value = null
                        control.result.value = null
                    }
                    AspectRatioLegacyApi21Quirk.getInstance(activity).navController.navigateBack()
                }
            }

            @JvmStatic
            fun onConsentChanged(stateCallback: StateCallback, view: View, isChecked: Boolean, checkBox: AppCompatCheckBox) {
                val textView = view.findViewById<TextView>(com.ixmetor.albelor.R.id.contest_chk_alert)
                if (isChecked && stateCallback.participateChecked) {
                    textView.animate().alpha(0.0f)
                    textView.setVisibility(View.INVISIBLE)
                    stateCallback.participateChecked = false
                }
            }

            // Opens the PDF in Adobe Reader, falling back to a chooser when it is not installed
            @JvmStatic
            fun openPdf(stateCallback: StateCallback, str: String) {
                // The first intent names an explicit component and sets the PDF MIME type.
                // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack.
                val intent = Intent("android.intent.action.VIEW")
                intent.setClassName("com.adobe.reader", "com.adobe.reader.AdobeReader")
                intent.setDataAndType(Uri.parse(str), "application/pdf")
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                try {
                    stateCallback.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e)
                    // The fallback is a plain VIEW intent with no MIME type, shown through a
                    // chooser. If that also finds no activity, the failure is only logged.
                    val chooserIntent = Intent("android.intent.action.VIEW")
                    chooserIntent.setData(Uri.parse(str))
                    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    val createChooser = Intent.createChooser(chooserIntent, "Apri File")
                    try {
                        stateCallback.startActivity(createChooser)
                    } catch (e2: ActivityNotFoundException) {
                        Logger.error(e2)
                    }
                }
            }
        }
    }

    private class ReadCompletion(private val callback: StateCallback) : (CameraDeviceId) -> Unit {
        /**
         * Runs when the participation submission completes. It hides the loader if an activity is
         * current and stores the result even when the fragment is detached; navigation to
         * CONTEST_RESULT happens only while the fragment still has an activity.
         */
        override fun invoke(cameraDeviceId: CameraDeviceId) {
            val activity = LoaderController.currentActivity()
            if (activity != null) {
                activity.runOnUiThread(LoaderController.Companion.HideLoader)
            }
            val control = StateCallback.controlOf(callback)
            if (control != null) {
                val result = control.result
                if (result != null) {
                    result.value = cameraDeviceId
                }
            }
            val hostActivity = callback.activity
            if (hostActivity != null) {
                navigateTo(AspectRatioLegacyApi21Quirk.getInstance(hostActivity), Destination.CONTEST_RESULT)
            }
        }
    }

    class AccessDataFragment : Fragment() {
        /**
         * Only cleared in onDestroyView; nothing here fills it.
         */
        private var switchState: HashMap<Any, Any>? = null

        override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
            return layoutInflater.inflate(com.ixmetor.albelor.R.layout.fragment_access_data, viewGroup, false)
        }

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            val accessDataFragment = this
            view.findViewById<View>(com.ixmetor.albelor.R.id.modify_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view2: View) {
                    val activity = accessDataFragment.activity
                    if (activity != null) {
                        navigateTo(AspectRatioLegacyApi21Quirk.getInstance(activity), Destination.CHANGE_PASSWORD)
                    }
                }
            })
            val switchCompat = view.findViewById<View>(com.ixmetor.albelor.R.id.fingerprint_switch) as SwitchCompat
            // The switch starts from the stored fingerprint preference, before availability is
            // checked.
            switchCompat.setChecked(SharedPreferencesManager.getDefaultInstance().getBoolean(LoginPresenter.fingerEnabledKey))
            val requireContext = requireContext()
            val fingerprintPreferences = FingerprintPreferences(requireContext)
            // The fast access card is only offered when fingerprint authentication is available
            if ((FingerprintChecker(fingerprintPreferences.context).availability() == 0) != false) {
                switchCompat.setOnClickListener(SwitchClickListener(switchCompat))
                return
            }
            view.findViewById<View>(com.ixmetor.albelor.R.id.card_fast_access).setVisibility(View.GONE)
            // Writing false keeps the stored preference consistent with the hidden card, even if
            // it was previously enabled.
            SharedPreferencesManager.getDefaultInstance().write(LoginPresenter.fingerEnabledKey, false)
            val loyaltyStatus = LoyaltyModule.instance.loyaltyStatus
            if (loyaltyStatus != null) {
                loyaltyStatus.fingerprintEnableRequestCount = 0
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            val hashMap = switchState
            if (hashMap != null) {
                hashMap.clear()
            }
        }

        private class SwitchClickListener(private val switchView: SwitchCompat) : View.OnClickListener {
            /**
             * onClick fires after the switch has already toggled, so isChecked is the new state.
             * For example, turning the switch on writes true, and the request count is set to 3
             * either way.
             */
            override fun onClick(view: View) {
                SharedPreferencesManager.getDefaultInstance().write(LoginPresenter.fingerEnabledKey, switchView.isChecked)
                val loyaltyStatus = LoyaltyModule.instance.loyaltyStatus
                if (loyaltyStatus != null) {
                    loyaltyStatus.fingerprintEnableRequestCount = 3
                }
            }
        }
    }
}
