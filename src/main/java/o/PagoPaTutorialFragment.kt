/*
 * Shows a two-page tutorial that hides the host toolbar and pairs each image with a description
 * label. It offers close, done and "don't show again" controls. Both the checkbox and the done
 * button write the seen flag through ReminderSetting. Close only navigates up, while done also
 * moves on through AppNavigator.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import it.albelor.tutorial.R
import androidx.navigation.fragment.NavHostFragment

class PagoPaTutorialFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar is hidden before the layout is inflated, and this class never sets it back
        // to visible.
        activity?.findViewById<Toolbar>(it.albelor.base.R.id.custom_toolbar)?.visibility = View.GONE
        return inflater.inflate(R.layout.ts_tutorial_pago_pa_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.pago_pa_tutorial_close_iv).setOnClickListener {
            closeTutorial(this)
        }

        requireView().findViewById<Button>(R.id.pago_pa_tutorial_done_b).setOnClickListener {
            openPagoPa(this)
        }
        // Both pages are assigned before setupAdapter runs and before pages[0] is read.
        requireView().findViewById<TutorialViewPager>(R.id.ts_tutorialViewPager).apply {
            val provider = ResourceProvider(requireContext())
            pages = arrayListOf(
                TutorialPage(
                    description = provider.context.getString(R.string.label_QR_pago_pa_tutorial_body),
                    imageResource = R.drawable.tutorial_pago_pa_page1,
                    screenType = PageType.PAGO_PA,
                    action = SurfaceConfig.ConfigSize.ItemReceiver
                ),
                TutorialPage(
                    description = provider.context.getString(R.string.label_barcode_pago_pa_tutorial_body),
                    imageResource = R.drawable.tutorial_pago_pa_page2,
                    screenType = PageType.PAGO_PA,
                    action = SurfaceConfig.ConfigSize.MediaItem
                )
            )
            setupAdapter(null)
            // This must be assigned before the manual call below, or the first page would show no
            // description.
            onPageSelected = {
                requireView().findViewById<TextView>(R.id.pago_pa_tutorial_description).text = it.description
            }
            // the pager tells of a change of page only: the first page's description is set here
            onPageSelected(pages[0])
        }

        // The flag follows the box both ways, so unticking clears it. The done button writes true
        // whatever the box shows.
        requireView().findViewById<CheckBox>(R.id.tutorial_pagp_pa_no_show_again_cb)
            .setOnCheckedChangeListener { _, isChecked ->
                ReminderSetting.saveSpaSeenFlag(requireContext(), isChecked)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * It acts on the fragment passed in rather than on this, and leaves without touching the seen
     * flag.
     */
    fun closeTutorial(screen: PagoPaTutorialFragment) {
        with(screen) {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    // Marks the tutorial as seen and opens the PagoPA payment section
    fun openPagoPa(screen: PagoPaTutorialFragment) {
        // When the fragment has no activity, the flag is not saved and no navigation happens.
        val activity = screen.activity
        activity?.let {
            ReminderSetting.saveSpaSeenFlag(screen.context, true)
            AppNavigator.getInstance(it).navigateToPagoPa(ActivityHost(it))
        }
    }
}
