/*
 * Handles the confirm button on the disambiguation preview by reading Preview's two radio buttons
 * and taking one of three paths, each starting with an analytics event. With neither checked, both
 * radios, the error text and the info text switch to their error look. With the first checked, the
 * card id field is validated, and only a valid id is sent to preview.useCase.checkCardId, whose
 * results go to preview.handleResponse or preview.onError. With the second checked, full or light
 * registration start is logged according to confirmed, and that flag is handed to
 * BaseFullDialogHelper.
 */
package o

import app.AnalyticsEvent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import it.albelor.profile.R

class PreviewClickListener(private val preview: Preview, private var confirmed: Boolean?): View.OnClickListener {
    override fun onClick(v: View?) {
        // Set only by the else branch of the when below, and it alone gates the remote card check.
        var isCardIdValid = false
        if (!preview.firstRadio.isChecked && !preview.secondRadio.isChecked) {
            // Nessuna delle due risposte selezionata -> Mostro messaggio di errore
            with(AnalyticsManager.instance) {
                this.firebase.logEvent(AnalyticsEvent.DISAMBIGUATION_CLICK_CONFIRM_ERROR, Bundle())
            }
            preview.firstRadio.setButtonDrawable(R.drawable.rb_drawable_error)
            preview.secondRadio.setButtonDrawable(R.drawable.rb_drawable_error)
            preview.radioError.visibility = View.VISIBLE
            preview.radioInformation.visibility = View.GONE
        } else if (preview.firstRadio.isChecked) {
            // Registra nuova carta
            with(AnalyticsManager.instance) {
                this.firebase.logEvent(AnalyticsEvent.DISAMBIGUATION_CLICK_CONFIRM_YES, Bundle())
            }
            // Clears the message from an earlier click so that a now-valid entry shows no stale
            // error.
            preview.cardIdSti.error = null
            when {
                preview.cardIdSti.editText?.text.isNullOrEmpty() -> {
                    preview.cardIdSti.error = preview.activity.getString(R.string.disambiguation_card_id_missing)
                }
                // Text is non-null here because the branch above already caught null or empty; for
                // example "12345678" fails on length 8 < 9 and "12345678A" fails the digits test.
                !TextUtils.isDigitsOnly(preview.cardIdSti.editText?.text) || preview.cardIdSti.editText?.text!!.length < 9 -> {
                    preview.cardIdSti.error = preview.activity.getString(R.string.disambiguation_card_id_not_found)
                }
                else -> {
                    isCardIdValid = true
                }
            }
            if (isCardIdValid)
                preview.useCase.checkCardId(preview.cardId.text.toString(),
                        {
                            with(AnalyticsManager.instance) {
                                this.tracker.track(TrackingEvents.REGISTRATION_DISAMBIGUATION_POS_START, HashMap())
                            }
                            preview.handleResponse(it)
                        },
                        { preview.onError(it) })
        } else if (preview.secondRadio.isChecked) {
            // Registra nuovo cliente
            with(AnalyticsManager.instance) {
                this.firebase.logEvent(AnalyticsEvent.DISAMBIGUATION_CLICK_CONFIRM_NO, Bundle())
            }
            // A null confirmed counts as not confirmed, the same as in setEnabled below.
            if (confirmed == true) {
                with(AnalyticsManager.instance) {
                    this.tracker.track(TrackingEvents.REGISTRATION_FULL_START, HashMap())
                    this.firebase.logEvent(FirebaseEvents.REGISTRATION_FULL_START, Bundle())
                }
            } else {
                with(AnalyticsManager.instance) {
                    this.tracker.track(TrackingEvents.REGISTRATION_LIGHT_START, HashMap())
                    this.firebase.logEvent(FirebaseEvents.REGISTRATION_LIGHT_START, Bundle())
                }
            }
            val helper = BaseFullDialogHelper.getInstance(preview.activity)
            helper.setEnabled(confirmed ?: false, false)
        }
    }
}
