/*
 * Shows the first-access tutorial. On attach it runs an integrity check through the application
 * context and requires the host to implement OnFragmentInteractionListener. Once the view exists,
 * it fills a TutorialViewPager with five fixed pages and wires up the next button, the don't-show
 * checkbox and the page-selection callbacks. Views are fetched through findCachedViewById, whose
 * cache lives until onDestroyView. The listener is held from onAttach to onDetach, and the view
 * callbacks reach it only through null-safe calls.
 */
package o

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.tutorial.R

class FirstAccessTutorialFragment : Fragment(R.layout.ts_first_access_tutorial_fragment){

    private var viewCache: HashMap<Int, View?>? = null

    private var listener: OnFragmentInteractionListener? = null


    override fun onAttach(context: Context) {
        val applicationContext: Context? = context.applicationContext
        if (applicationContext != null) {
            // Builds the check name from ENCODED_CHECK_NAME, runs the check and reports when its two values differ
            val hashCode = hashCode()
            val data = ENCODED_CHECK_NAME
            // The byte at index 94 sets three things: where reading of deltas starts (seed*3+4),
            // how many bytes are produced (seed*4+95) and the first byte (50-2*seed).
            val seed = data[94].toInt()
            var index = seed * 3 + 4
            val length = seed * 4 + 95
            var value = 50 - seed * 2
            val decoded = ByteArray(length)
            var position = -1
            // Each pass stores the running value truncated to a byte and then adds the next delta.
            // The break comes before the addition, so exactly length bytes are written and
            // length-1 deltas are read.
            while (true) {
                position++
                decoded[position] = value.toByte()
                if (position == length - 1) {
                    break
                }
                value += data[index++]
            }
            // ISO_8859_1 maps each byte to exactly one char, so the name has length characters.
            val result = RuntimeChecks.verifyApk(applicationContext, hashCode, String(decoded, Charsets.ISO_8859_1))
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val failure = CheckReport(actual, expected, 64)
                // Moves the upper 32 bits of the report code into the low half and sets bit 35,
                // since 0x800000000 is 2^35. For example, 0x0000000500000000 becomes 0x800000005.
                val code = (failure.code shr 32) or 0x800000000L
                ThreatReporter.getInstance().report(-1840953351, code, failure.payload, null)
            }
        }
        // The check runs before super.onAttach and only when an application context exists. The
        // listener test below throws when the host lacks the interface, which makes the attach
        // fail.
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity, none of the pages or handlers are wired.
        val tutorialActivity = (activity ?: return)
        // A nullable cast: if the pager is not found, the pages and adapter are skipped.
        val tutorialViewPager = findCachedViewById(R.id.spTuttorialViewPager) as TutorialViewPager?
        if(tutorialViewPager != null){
            val tutorialConfig = TutorialConfig(requireContext())
            // The order of the pages fixes their indices, so the fast-charge page is index 4, the
            // one onPageSelected treats as last.
            tutorialViewPager.pages = arrayListOf(
                TutorialPage(
                    tutorialConfig.context.getString(R.string.label_mooney_card),
                    tutorialConfig.context.getString(R.string.label_mooney_card_desc),
                    R.drawable.ic_mooney_card_tutorial,
                    R.drawable.tutorial_mooney_card_bg,
                    PageType.ALBELOR_CARD,
                    MooneyCardAction(tutorialActivity)
                ),
                TutorialPage(
                    tutorialConfig.context.getString(R.string.label_shot_pay),
                    tutorialConfig.context.getString(R.string.shot_and_pay_tutorial),
                    R.drawable.ic_ts_shot_and_pay,
                    R.drawable.tutorial_shot_and_pay_bg,
                    PageType.SHOT_AND_PAY,
                    ShotAndPayAction(tutorialActivity)
                ),
                TutorialPage(
                    tutorialConfig.context.getString(R.string.label_pago_pa_tutorial),
                    tutorialConfig.context.getString(R.string.label_pago_pa_desc),
                    R.drawable.ic_pagopa_tutorial,
                    R.drawable.tutorial_pago_pa_bg,
                    PageType.PAGO_PA,
                    PagoPaAction(tutorialActivity)
                ),
                TutorialPage(
                    tutorialConfig.context.getString(R.string.label_digital_receipt),
                    tutorialConfig.context.getString(R.string.digital_receipt_tutorial),
                    R.drawable.ic_ts_bolletta_pagamento,
                    R.drawable.tutorial_digital_receipt_bg,
                    PageType.RECEIPT,
                    ReceiptAction(tutorialActivity)
                ),
                TutorialPage(
                    tutorialConfig.context.getString(R.string.label_fast_charge),
                    tutorialConfig.context.getString(R.string.fast_recharge_tutorial),
                    R.drawable.ic_ts_fast_charge,
                    R.drawable.tutorial_fast_charge_bg,
                    PageType.FAST_CHARGE,
                    FastChargeAction(tutorialActivity)
                )
            )
            // The adapter is set up after the pages are assigned, and it receives the listener
            // stored in onAttach.
            tutorialViewPager.setupAdapter(listener)
        }
        val sp_ck_tuorial_dont_show =
            findCachedViewById(R.id.sp_ck_tuorial_dont_show) as CheckBox

        // Every toggle writes the flag at once, including the one made from code in
        // onPageSelected.
        sp_ck_tuorial_dont_show.setOnCheckedChangeListener { compoundButton, b ->
            ReminderSetting.saveAlreadySeenFlag(tutorialActivity, b)
        }

        (findCachedViewById(R.id.tv_next_first_access_tutorial) as TextView)
            .setOnClickListener {
                listener?.onNextClicked()
            }

        (findCachedViewById(R.id.spTuttorialViewPager) as TutorialViewPager).onPageSelected = {
            val viewPager = findCachedViewById(R.id.spTuttorialViewPager) as TutorialViewPager
            if (viewPager.pages.size - 1 == viewPager.selectedIndex) {
                findCachedViewById(R.id.tutorial_dont_show_container)!!.visibility = View.VISIBLE
                (findCachedViewById(R.id.sp_ck_tuorial_dont_show) as CheckBox).apply {
                    // Restores the checkbox from the stored flag. Assigning isChecked fires the
                    // change listener above only when the state actually changes, and that
                    // listener saves the same value back.
                    ReminderSetting.readAlreadySeenFlag(tutorialActivity).also {
                        isChecked = it
                    }
                    // Runs every time the last page is selected, not just the first time.
                    listener?.onLastPageReached()
                }
                (findCachedViewById(R.id.spTuttorialViewPager) as TutorialViewPager).onSwipeLastPage = {
                    ReminderSetting.saveAlreadySeenFlag(requireActivity(), (findCachedViewById(R.id.sp_ck_tuorial_dont_show) as CheckBox).isChecked)
                    listener?.onDontShowChecked()
                }
            } else{
                // Leaving the last page hides the container. The onSwipeLastPage handler set
                // earlier stays in place; it saves the checkbox state and calls onDontShowChecked.
                findCachedViewById(R.id.tutorial_dont_show_container)!!.visibility = View.GONE
            }

        }

    }

    override fun onDetach() {
        super.onDetach()
        // With the listener cleared, the null-safe calls in the view callbacks do nothing once the
        // fragment is detached.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps a recreated view from being handed views from the destroyed
        // hierarchy.
        viewCache?.clear()
    }

    // Looks up views of the fragment's root by id, caching them until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before a view exists, or after it is gone, this returns null without touching the
            // cache.
            val root = getView() ?: return null
            view = root.findViewById(id)
            // A missing id stores null, and the null check above treats null as not cached, so the
            // lookup is repeated on each call.
            viewCache!![id] = view
        }
        return view
    }

    /**
     * The host activity must implement this interface, or onAttach throws. It extends
     * Tutorial.Listener, which is the type setupAdapter receives.
     */
    interface OnFragmentInteractionListener : Tutorial.Listener {
        fun onLastPageReached()
        fun onNextClicked()
        fun onDontShowChecked()
    }

    companion object {
        const val CODE = 160

        /**
         * Read only by onAttach, through the index, length and delta rules set out there.
         */
        private val ENCODED_CHECK_NAME = byteArrayOf(62, 70, 10, -26, 6, 2, -7, 3, 4, -4, -6, 10, -5, 4, 1, -8, 4, 4, -8, 7, 1, -8, 18, -10, -3, 14, -11, -10, 21, -11, -6, 18, -12, 11, -20, 9, -5, 2, 3, 7, -17, 10, 7, -9, 2, 9, -19, 10, 41, 1, -42, -9, 2, 7, 9, -14, 5, 8, -15, 7, -3, 15, -12, 7, -16, 9, -6, -1, 7, -8, 6, 2, -6, 1, 5, 12, -15, 3, 11, -14, 3, 7, -14, 7, -2, 11, -9, 8, -13, 5, 11, -14, 3, -1, 0, 1, -7, 4)
    }
}
