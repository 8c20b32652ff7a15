/*
 * Builds the assistance screen in onViewCreated from an AssistanceController, which supplies
 * resources, the app version and topic launches. The screen has a tutorial header, three cards and
 * a version footer. Cards are built as AssistanceCard values by companion helpers, then copied
 * into their layouts by bindCard. The controller must be created before any of this runs, and
 * every tap defers its launch until the fragment is resumed.
 */
package o

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import it.albelor.assistance.R

class AssistanceFragment : Fragment() {

    /**
     * Assigned in onViewCreated only when a context exists. Every later use reads it, so a view
     * created without a context throws UninitializedPropertyAccessException at the first use
     * below.
     */
    private lateinit var introController: AssistanceController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_assistance_lib, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            introController = AssistanceController(it)
        }

        // The header's logo is set only when the drawable is non-null; its subtitle and action
        // title are always set.
        val header = buildHeader(introController)
        header.logo?.let {
            requireView().findViewById<ImageView>(R.id.header_logo).setImageDrawable(it)
        }
        requireView().findViewById<TextView>(R.id.header_subtitle).apply {
            setText(header.subTitle)
        }
        requireView().findViewById<TextView>(R.id.header_action_title).apply {
            setText(header.actionTitle)
            // OR-ing in the underline flag keeps whatever paint flags the view already has.
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        requireView().findViewById<TextView>(R.id.header_action_title).setOnClickListener {
            // launchWhenResumed holds the launch until the lifecycle reaches RESUMED, so a tap
            // made while paused runs on resume. The coroutine is cancelled if the lifecycle is
            // destroyed first.
            lifecycleScope.launchWhenResumed { introController.launch(
                    AssistanceTopic.TUTORIAL,
                    requireActivity()
            ) }
        }

        // The topic given to bindCard, not the card's own topicId, decides what a tap launches.
        // This card holds TUTORIAL but is bound with FAQ.
        val faqs: AssistanceCard = createCard(
                AssistanceTopic.TUTORIAL,
                introController.resources.getString(R.string.assistance_guide_title),
                subtitle = introController.resources.getString(R.string.assistance_guide_description),
                actionTitle = introController.resources.getString(R.string.assistance_guide_start),
                icon = introController.resources.getDrawable(R.drawable.ic_guide),
                phoneNumber = null
        )

        // These arguments are positional. After the title come phoneNumber, subtitle, actionTitle
        // and icon, in createCard's parameter order.
        val phone = createCard(
                AssistanceTopic.PHONE,
                introController.resources.getString(R.string.assistance_phone_number),
                introController.resources.getString(R.string.blocked_telephone_number),
                introController.resources.getString(R.string.assistance_telephone_description),
                introController.resources.getString(R.string.assistance_call),
                introController.resources.getDrawable(R.drawable.ic_phone_assistance)
        )

        // Passing null for phoneNumber means bindCard leaves this card's phone_number view at its
        // layout visibility.
        val mail = createCard(
                AssistanceTopic.MAIL,
                introController.resources.getString(R.string.assistance_email_label),
                null,
                introController.resources.getString(R.string.assistance_email_diclaimer),
                introController.resources.getString(R.string.assistance_send_email_label),
                introController.resources.getDrawable(R.drawable.ic_send_email)
        )

        // Destructuring depends on the list order faqs, phone, mail; reordering that list would
        // put cards into the wrong views.
        val (faqsCard, phoneCard, sendEmailCard) = buildActivationMenuCards(faqs, phone, mail)

        bindCard(
                requireView().findViewById(R.id.faqsCard),
                faqsCard,
                AssistanceTopic.FAQ
        )

        bindCard(
                requireView().findViewById(R.id.phoneCard),
                phoneCard,
                AssistanceTopic.PHONE
        )

        bindCard(
                requireView().findViewById(R.id.mailCard),
                sendEmailCard,
                AssistanceTopic.MAIL
        )

        // footer.text already holds the formatted version string and postText is empty, so the
        // footer shows only the version.
        val footer = buildFooter(introController)
        requireView().findViewById<TextView>(R.id.footer).apply {
            setText(footer.text + footer.postText)
        }
    }

    /**
     * Copies one card into its layout. Only the logo image is clickable, and a tap launches
     * topicId through the controller once the fragment is resumed.
     */
    private fun bindCard(
            view: View,
            card: AssistanceCard,
            topicId: AssistanceTopic
    ) {
        card.logo?.let {
            view.findViewById<ImageView>(R.id.logo).setImageDrawable(it)
        }

        // The number view is made visible only when the card has a number. It is never hidden
        // here, so for a null number the layout default applies.
        card.phoneNumber?.let {
            view.findViewById<TextView>(R.id.phone_number).apply {
                visibility = View.VISIBLE
                text = it
            }
        }

        view.findViewById<TextView>(R.id.title).apply {
            text = card.title
        }

        view.findViewById<TextView>(R.id.subtitle).apply {
            text = card.subTitle
        }

        view.findViewById<TextView>(R.id.actionTitle).apply {
            text = card.actionTitle
        }

        view.findViewById<ImageView>(R.id.logo).setOnClickListener {
            lifecycleScope.launchWhenResumed { introController.launch(
                    topicId,
                    requireActivity()
            ) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * phoneNumber has a default but comes before required parameters. A caller that skips it
         * must name the following arguments, as the guide card does.
         */
        private fun createCard(
                topicId: AssistanceTopic,
                title: String,
                phoneNumber: String? = null,
                subtitle: String,
                actionTitle: String,
                icon: Drawable?
        ) = AssistanceCard(
                topicId = topicId,
                title = title,
                phoneNumber = phoneNumber,
                subTitle = subtitle,
                actionTitle = actionTitle,
                logo = icon
        )

        /**
         * Returns the three cards in argument order, which the caller destructures by position.
         */
        private fun buildActivationMenuCards(
                faqs: AssistanceCard,
                phone: AssistanceCard,
                mail: AssistanceCard
        ): List<AssistanceCard> {
            val list: MutableList<AssistanceCard> = ArrayList()
            list.add(faqs)
            list.add(phone)
            list.add(mail)
            return list
        }

        private fun buildFooter(
                introController: AssistanceController
        ): FooterText {
            // Fills the profile_app_version format string with the version reported by the
            // controller.
            val version = introController.resources.getString(
                    R.string.profile_app_version,
                    introController.appVersion()
            )
            val appVersion = FooterText(version, "")
            return appVersion
        }

        private fun buildHeader(introController: AssistanceController): AssistanceCard {
            val card = AssistanceCard(
                    topicId = AssistanceTopic.TUTORIAL,
                    title = introController.resources.getString(R.string.assistance_tutorial_label),
                    phoneNumber = null,
                    subTitle = introController.resources.getString(R.string.assistance_tutorial_description),
                    actionTitle = introController.resources.getString(R.string.assistance_tutorial_start),
                    logo = introController.resources.getDrawable(R.drawable.ic_alert)
            )
            return card
        }
    }
}
