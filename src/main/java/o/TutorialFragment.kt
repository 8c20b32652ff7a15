/*
 * Shows a tutorial pager of five scan-and-pay pages and updates a description text whenever the
 * page changes. onViewCreated wires the close and next buttons to companion helpers that navigate
 * up through the nav host, binds a checkbox to a stored seen flag, and builds the pages. findView
 * caches view lookups by id, and onDestroyView empties that cache. The toolbarTitle read from the
 * arguments is passed to the toolbar by goNext.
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
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import it.albelor.tutorial.R
import java.util.HashMap
import it.albelor.base.R as BaseR

class TutorialFragment : Fragment() {
    /**
     * Plain holder for a step's texts, image name and code; the no-argument constructor is private
     * and leaves code at 0.
     */
    class TutorialStep {
        @JvmField
        var title: String? = null
        @JvmField
        var subtitle: String? = null
        @JvmField
        var label: String? = null
        @JvmField
        var imageName: String? = null
        @JvmField
        var code = 0

        private constructor() {
            code = 0
        }

        constructor(
            title: String,
            subtitle: String,
            label: String,
            imageName: String,
            code: Int
        ) {
            this.title = title
            this.subtitle = subtitle
            this.label = label
            this.imageName = imageName
            // The step keeps the code argument it was built with.
            this.code = code
        }
    }

    /**
     * Read from the toolbarTitle argument in onViewCreated; it is null until then, or when the
     * argument is absent, and goNext passes it to configureToolbar.
     */
    private var toolbarTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ts_take_and_pay_tutorial_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findView<ImageButton>(R.id.ts_ic_close_digital_receipt)!!.setOnClickListener {
            closeTutorial(this)
        }

        findView<Button>(R.id.btn_go_next_digital_receipt)!!.setOnClickListener {
            goNext(this)
        }

        toolbarTitle = arguments?.getString("toolbarTitle")
        // The stored flag is applied before the listener is attached, so restoring it does not
        // write it back.
        findView<CheckBox>(R.id.no_show_again_cb)!!.isChecked =
            ReminderSetting.readSapSeenFlag(requireContext())
        // Each toggle saves the new checked state at once.
        findView<CheckBox>(R.id.no_show_again_cb)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            ReminderSetting.saveSapSeenFlag(
                this.requireContext(),
                isChecked
            )
        }

        val vp = findView<TutorialPager>(R.id.ts_shoot_and_pay_view_pager)!!

        val resources = TutorialResources(requireContext())
        // The five pages keep this fixed order; all of them use PageType.SHOT_AND_PAY and differ
        // in label, drawable and ConfigSize.
        val pages = arrayListOf(
            TutorialPageDefinition(
                resources.context.getString(R.string.label_shot_pay_datamatrix),
                R.drawable.tutorial_data_matrix,
                PageType.SHOT_AND_PAY,
                SurfaceConfig.ConfigSize.SearchResultReceiver
            ),
            TutorialPageDefinition(
                resources.context.getString(R.string.label_shot_pay_postal_barcode),
                R.drawable.tutorial_postal_barcode,
                PageType.SHOT_AND_PAY,
                SurfaceConfig.ConfigSize.MediaDescription
            ),
            TutorialPageDefinition(
                resources.context.getString(R.string.label_shot_pay_128_barcode),
                R.drawable.tutorial_barcode,
                PageType.SHOT_AND_PAY,
                SurfaceConfig.ConfigSize.MediaMetadata
            ),
            TutorialPageDefinition(
                resources.context.getString(R.string.label_shot_pay_ixmetor_barcode),
                R.drawable.tutorial_mooney_barcode,
                PageType.SHOT_AND_PAY,
                SurfaceConfig.ConfigSize.ResultReceiverWrapper
            ),
            TutorialPageDefinition(
                resources.context.getString(R.string.label_shot_pay_ixmetor_qr_code),
                R.drawable.tutorial_qr_code,
                PageType.SHOT_AND_PAY,
                SurfaceConfig.ConfigSize.Rating
            )
        )

        vp.apply {
            this.pages = pages
            setupAdapter(null)
            // Each selected page replaces the description text with its own description.
            onPageSelected = {
                findView<TextView>(R.id.shot_and_pay_tutorial_description)!!.text = it.description
            }
            // the pager tells of a change of page only: the first page's description is set here
            onPageSelected(pages[0])
        }
    }

    /**
     * Created lazily by findView and keyed by view id; it stays null until the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so that lookups after the view is recreated find the new views, not those of the
        // destroyed hierarchy.
        viewCache?.clear()
    }

    fun <T : View?> findView(id: Int): T? {
        val cache = viewCache ?: hashMapOf<Int, View?>().also { viewCache = it }
        // A stored null does not count as a hit, so an id that was not found is looked up again
        // next time; before the view exists the method returns null and caches nothing.
        return (cache[id] ?: run {
            val v = view ?: return null
            v.findViewById<View?>(id)
                .also { cache[id] = it }
        }) as T?
    }

    companion object {
        @JvmStatic
        fun closeTutorial(ruc: TutorialFragment) {
            // Does nothing if the fragment is detached; otherwise it navigates up from the current
            // destination of the navHostFragment controller.
            ruc.activity?.apply {
                Navigation.findNavController(this, BaseR.id.navHostFragment)
                    ?.navigateUp()
            }
        }

        @JvmStatic
        fun goNext(ruc: TutorialFragment) {
            ruc.activity?.apply {
                ruc.activity?.apply {
                    Navigation.findNavController(this, BaseR.id.navHostFragment)
                        ?.navigateUp()
                }

                // After navigating up, the toolbar is configured with the stored toolbarTitle and
                // an empty string.
                AppNavigator.getInstance(this)
                    .configureToolbar(this, ruc.toolbarTitle, "")
            }
        }
    }
}
