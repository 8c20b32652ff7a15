/*
 * Shows the digital receipt tutorial with close, next and "don't show again" controls. Close pops
 * this screen. Next pops it and then opens the digital receipt screen through AppNavigator. Each
 * checkbox change first runs a runtime check against the application context and reports any
 * mismatch, then saves the checked state in preferences.
 */
package app

import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import o.AppNavigator
import o.PreferenceHelper
import o.ReminderSetting
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.tutorial.R

class DigitalReceiptTutorialFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ts_digital_receipt_tutorial_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.ts_ic_close_digital_receipt).setOnClickListener {
            goBack()
        }

        requireView().findViewById<Button>(R.id.btn_go_next_digital_receipt).setOnClickListener {
            goNext()
        }

        requireView().findViewById<CheckBox>(R.id.digital_receipt_tutorial_no_show_again_cb).setOnCheckedChangeListener { _, isChecked ->
            // compare the two checked values and report them when they differ
            val arr = ReminderSetting
            val currentContext = context
            val ctx = currentContext?.applicationContext
            if (ctx != null) {
                // When context is null the check and report are skipped.
                val result = RuntimeChecks.checkAttachedContext(ctx, arr.hashCode(), 0, -17616621)
                val expected = result.expected()
                val actual = result.actual()
                if (actual != expected) {
                    val mismatch = CheckReport(actual, expected, 2)
                    // Moves the upper 32 bits of the report code into the lower half and sets bit
                    // 33. For example, 0x500000000 becomes 0x200000005.
                    val code = (mismatch.code shr 32) or 0x200000000L
                    ThreatReporter.getInstance().report(-17616621, code, mismatch.payload, null)
                }
            }

            currentContext?.let {
                // Saved whether or not the check passed, but only while the fragment has a
                // context.
                PreferenceHelper.putBoolean(it, "AR_ALREDY_SEEN_FLAG", isChecked)
            }
        }
    }

    private fun goNext() {
        // Returns without popping when no activity is attached, so the navigator is never given a
        // null context.
        val localContext = activity ?: return

        // The tutorial is popped before navigating, so it is off the back stack when the receipt
        // screen opens.
        findNavController().popBackStack()
        AppNavigator.getInstance(localContext).navigateToDigitalReceipt()
    }

    private fun goBack() {
        findNavController().popBackStack()
    }
}
