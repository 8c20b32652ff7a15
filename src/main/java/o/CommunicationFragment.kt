/*
 * Shows the four communication consents as checkboxes and writes the user's choice back to the
 * shared profile when the screen pauses. On view creation each box gets a consent flag as its tag,
 * and the profile's stored terms tick the boxes whose tag matches their id. The privacy label gets
 * a clickable span that opens a document through PdfFactory. In onPause the ticked boxes are
 * merged into a copy of the stored terms, and the copy replaces the profile's list. A loader is
 * shown first; a dialog follows only if the set of consents changed, otherwise the loader is
 * hidden again.
 */
package o

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.CardSession as ProfileHolder
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger
import it.albelor.profile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.getInstance
import app.userProfile
import app.instance

/**
 * Needs `onCreate` to run with an attached activity before `onPause`, because `controller` is a
 * lateinit set only there.
 */
class CommunicationFragment : Fragment(R.layout.fragment_communication) {
    private val initialTerms: ArrayList<UserProfile.TermAndCondition> = ArrayList()
    private lateinit var controller: PrivacyController
    private var userProfile: UserProfile? = null
    private var checkedTerms: ArrayList<UserProfile.TermAndCondition>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // The ViewModel is requested with the activity as owner, so the controller shares one
            // instance with the activity and its other fragments.
            val activityScopedViewModel = ViewModelProvider(it)[ResultViewModel::class.java]
            controller = PrivacyController(it, activityScopedViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val privacyTextView = view.findViewById<TextView>(R.id.communication_label_privacy)
        privacyTextView.text = HtmlHelper.parse(getString(R.string.communication_label_privacy), null)

        view.findSpan(activity, R.id.communication_label_privacy, PrivacyDocument.INFORMATIVA_PRIVACY.toString(), getString(R.string.registration_termini_e_condizioni))

        val checkBox1 = view.findViewById<ConsentCheckBox>(R.id.checkBox1)
        val checkBox2 = view.findViewById<ConsentCheckBox>(R.id.checkBox2)
        val checkBox3 = view.findViewById<ConsentCheckBox>(R.id.checkBox3)
        val checkBox4 = view.findViewById<ConsentCheckBox>(R.id.checkBox4)

        // These tags are the link between boxes and stored term ids: `findViewWithTag` and the
        // tag-to-id comparison in `onPause` both match on them.
        checkBox1.tag = ConsentFlag.FLAG_MARKETING.value
        checkBox2.tag = ConsentFlag.FLAG_MARKETING_PARTNER.value
        checkBox3.tag = ConsentFlag.FLAG_PROFILE.value
        checkBox4.tag = ConsentFlag.FLAG_PROFILE_PARTNER.value

        view.findViewById<ImageView>(R.id.info1).setOnClickListener { showInfo(it.id) }
        view.findViewById<ImageView>(R.id.info2).setOnClickListener { showInfo(it.id) }
        view.findViewById<ImageView>(R.id.info3).setOnClickListener { showInfo(it.id) }
        view.findViewById<ImageView>(R.id.info4).setOnClickListener { showInfo(it.id) }

        // Reads the profile once per view creation; `onPause` later writes to this same object.
        userProfile = ProfileHolder.instance().value.userProfile

        // Builds new TermAndCondition objects, so the fragment's list does not share instances
        // with the profile's own list.
        val allProfileTerms = userProfile?.termsAndConditions?.map { UserProfile.TermAndCondition(it.id, it.acceptanceDate) }
        checkedTerms = allProfileTerms as ArrayList<UserProfile.TermAndCondition>?

        allProfileTerms?.forEach {
            // A box is found only when its tag equals the term id. Terms with no matching box are
            // still kept in `checkedTerms` and carried through `onPause` untouched.
            val termCheckBox = view.findViewWithTag<ConsentCheckBox>(it.id)
            termCheckBox?.isChecked = true
            initialTerms.add(UserProfile.TermAndCondition(it.id, it.acceptanceDate))
        }
    }

    override fun onPause() {
        val privacyController = controller
        val card = view?.findViewById<ViewGroup>(R.id.communication_card_v)
        val allProfileTerms = checkedTerms

        val loaderActivity = LoaderController.currentActivity()
        if (loaderActivity != null) {
            loaderActivity.runOnUiThread(ShowLoader(loaderActivity))
        } else {
            Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        }

        val newSelection = ArrayList<UserProfile.TermAndCondition>()
        // Starting from the stored terms keeps their original acceptance dates. Only newly ticked
        // consents get a fresh timestamp.
        newSelection.addAll(allProfileTerms ?: ArrayList())

        // Only direct children of the card are scanned, so a checkbox nested in another layout
        // inside the card is ignored.
        card?.children?.forEach {
            if (it is ConsentCheckBox) {
                if (it.isChecked) {
                    // A box that is ticked and already stored is left as is. Example: stored terms
                    // are marketing and profile, and the user ticks marketing partner and unticks
                    // profile. Marketing stays, marketing partner is added with the current time,
                    // and profile is removed.
                    val existingItem = newSelection.firstOrNull { item -> it.tag.toString() == item.id }
                    if (existingItem == null) {
                        val date = Date()
                        // The literal 'Z' marks UTC, and the formatter is set to UTC to match.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ITALY)
                        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val dateText = simpleDateFormat.format(date)
                        newSelection.add(UserProfile.TermAndCondition(it.tag.toString(), dateText))
                    }
                } else {
                    val existingItem = newSelection.firstOrNull { item -> it.tag.toString() == item.id }
                    existingItem?.let { item -> newSelection.remove(item) }
                }
            }
        }

        // The profile takes the new list before the change check, so it is updated even when
        // nothing differs.
        userProfile?.termsAndConditions = newSelection

        // Unchanged consents only hide the loader again
        if (allProfileTerms == null || allProfileTerms.size != newSelection.size || !allProfileTerms.containsAll(newSelection)) {
            // In the example above both sizes are 2, but the old list lacks marketing partner.
            // `containsAll` is false, so the dialog is shown. Matching depends on TermAndCondition
            // equality.
            DialogHelper.show(privacyController.activity, false, false, false, PrivacyController.ReadAction(privacyController), 30)
        } else {
            LoaderController.currentActivity()?.runOnUiThread(HideLoader)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showInfo(id: Int) {

        val title = getString(R.string.more_information)
        // An id outside the four info icons yields an empty description; the dialog is still
        // shown.
        val description = when (id) {
            R.id.info1 -> {
                getString(R.string.privacy_info_1)
            }
            R.id.info2 -> {
                getString(R.string.privacy_info_2)
            }
            R.id.info3 -> {
                getString(R.string.privacy_info_3)
            }
            R.id.info4 -> {
                getString(R.string.privacy_info_4)
            }
            else -> {
                ""
            }
        }
        activity.showTopDialog(TopDialogContent(title, description, IconType.NONE, 0, 0))
    }

    // Makes characters 20..38 of the label open the given document
    private fun View.findSpan(activity: FragmentActivity?, labelId: Int, asset: String, title: String) {
        activity?.run {
            val textView = this@findSpan.findViewById<TextView>(labelId)
            val clickAction: () -> Unit = {
                PdfFactory.getInstance(this).show(asset, title)
            }
            val text = textView.text
            // The label text must be at least 39 characters long, or `setSpan` throws
            // IndexOutOfBoundsException.
            val span = SpannableString(text)
            val clickableSpan = PrivacySpan(this@CommunicationFragment, clickAction)
            span.setSpan(clickableSpan, 20, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.text = span
            // A ClickableSpan receives taps only with LinkMovementMethod. A transparent highlight
            // stops a coloured background from flashing on press.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }
    }

    class PrivacySpan(private val fragment: CommunicationFragment, private val clickAction: (() -> Unit)?) :
        ClickableSpan() {

        override fun onClick(widget: View) {
            clickAction?.invoke()
            // Cancels pending input events on the TextView after the action runs, such as a
            // long-press that might otherwise follow the tap.
            widget.cancelPendingInputEvents()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            // When the fragment is detached, the colour from `super.updateDrawState` is kept, but
            // the underline and bold are still applied.
            fragment.activity?.run {
                ds.color = ContextCompat.getColor(this, R.color.yellow_ed)
            }
            ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }
}
