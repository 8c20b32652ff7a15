/*
 * Fills a card-discovery view from the activity-scoped CardDiscoverViewModel and routes its two
 * clickable elements. The init block sets the image, title, feature list, button label, underlined
 * terms label and cleaned promo text once, reading the model's current data value only at
 * construction. Tapping the terms text opens an external link through a chooser when UrlValidator
 * accepts it, otherwise an in-app terms document. The primary button branches on login state and
 * then on the profile's resume status: an ongoing purchase gets a resume dialog, other logged-in
 * users go to disambiguation, and logged-out users go to the card purchase step.
 */
package o

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.AppConfig
import it.albelor.onboarding.R
import o.ApiConfig as ImageConfig
import o.CardDiscoverViewModel as CardViewModel
import o.WebViewType as DocumentType
import app.sessionBundle

class DiscoverCardController(private val activity: FragmentActivity, view: View, private val viewLifecycleOwner: LifecycleOwner) :
        View.OnClickListener {

    // region View Declarations
    private val primaryButton = view.findViewById<Button>(R.id.discover_card_btn_primary)
    private val listContainer = view.findViewById<LinearLayout>(R.id.albeLorNwCardListedFeaturesItemsListContainer)
    private val navigation = Navigator.forActivity(activity)
    private val termsText: TextView = view.findViewById(R.id.os_discover_card_tc)
    private val cardImage: ImageView = view.findViewById(R.id.mooney_card_iv)
    private val cardTitleText: TextView = view.findViewById(R.id.buy_mooney_card_tv)
    private val promoText: TextView = view.findViewById(R.id.os_promo)
    // endregion

    // region Data Fields
    private val viewModel: CardViewModel? = ViewModelProvider(activity).get(CardViewModel::class.java)
    // endregion

    init {
        // The primary button gets its own listener class, while the terms text uses this
        // controller's onClick.
        primaryButton.setOnClickListener(PrimaryClickListener(activity, this))
        termsText.setOnClickListener(this)
        // the instance itself is not used
        AppConfig()
        ImageLoader.loadImage(ImageConfig.UrlProvider().imageBaseUrl + viewModel?.data?.value?.image, cardImage)
        cardTitleText.text = viewModel?.data?.value?.title
        showCardList()
        primaryButton.text = viewModel?.data?.value?.ctaValue
        // The label is wrapped in u tags so the terms text renders underlined, marking it as a
        // link.
        termsText.text = TextFormatter.fromHtml("<u>${viewModel?.data?.value?.ctaTCValue}</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Removes runs of tabs and opening p tags, then turns each closing p into two breaks
        // before parsing. For example, "<p>A</p><p>B</p>" becomes "A<br /><br />B<br /><br />", so
        // paragraphs end up separated by blank lines.
        promoText.text = viewModel?.data?.value?.message?.replace("\\t+".toRegex(), "")
                ?.replace("<p>+".toRegex(), "")
                ?.replace("</p>", "<br /><br />")
                ?.let { HtmlParser.parse(it, null).toString() }
    }

    // region View Updaters
    private fun showCardList() {
        // Adds one inflated row per string to listContainer and does nothing when the list is
        // null. It is called only from init, so rows are never added twice.
        viewModel?.data?.value?.list?.forEach {
            val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.info_discover_card_item, listContainer, false)
            val label: TextView = itemView.findViewById(R.id.text_line)
            label.text = it
            listContainer.addView(itemView)
        }
    }
    // endregion

    override fun onClick(view: View) {
        // An external link wins when present and accepted; any other value falls back to the
        // bundled terms document.
        if (UrlValidator.isValid(viewModel?.data?.value?.ctaTCLink)){
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(viewModel?.data?.value?.ctaTCLink))
            val chooser = Intent.createChooser(i, activity.getString(R.string.home_page_card_cta_chooser_title))
            activity.startActivity(chooser)
        } else {
            navigation.openDocument(DocumentType.TERMS_AND_CONDITIONS_OBD.toString(),
                    activity.getString(R.string.registration_termini_e_condizioni))
        }
    }

    //region Listeners
    private class PrimaryClickListener(private val activity: FragmentActivity, private val camera: DiscoverCardController) :
            View.OnClickListener {
        override fun onClick(view: View) {
            // Only an explicit true counts as logged in, so a null user takes the purchase-card
            // branch.
            if (UserSession.currentState().value.user?.isLoggedIn() == true) {
                val vm = ViewModelProvider(camera.activity).get(ProfileViewModel::class.java)
                // The controller's activity and viewLifecycleOwner are reached through the camera
                // field, which holds the owning controller.
                if (vm?.status?.value == ResumeStatus.ONGOING)
                    DialogHelper.showResumeDialog(camera.activity, camera.activity.getString(R.string.info_onboarding_resume_title),
                        camera.activity.getString(R.string.info_onboarding_resume_description),
                        camera.activity.getString(R.string.menu_card_continue_purchasing),
                        true,
                        true,
                        object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // With a session bundle, the interrupted session is resumed
                                // through SessionInitializer; without one, the navigator's dialog
                                // is shown instead.
                                UserSession.currentState().value.sessionBundle?.let {
                                    SessionInitializer(camera.activity, CameraPoint(), camera.viewLifecycleOwner).run(it)
                                }?: Navigator.forActivity(camera.activity).showDialog()
                            }
                        }
                    )
                else Navigator.forActivity(camera.activity).show(OnboardingStep.ONBOARDING_DISAMBIGUATION,
                        ChoiceListener(activity as Activity))

            }
            else Navigator.forActivity(activity).show(OnboardingStep.ONBOARDING_PURCHASE_CARD)
        }
    }
    //endregion
}
