/*
 * Shows one news or promotion item whose id comes from the fragment arguments. onCreate requires
 * the id, and onViewCreated creates the controller and view model, wires the back arrow, observes
 * the detail and then asks the controller to load it. Each emitted detail is drawn by bindDetail,
 * which also attaches click listeners for up to two action buttons.
 */
package o

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import it.albelor.notifications_section.R

class NewsAndPromoDetailFragment : Fragment(R.layout.fragment_news_and_promo_detail) {

    /**
     * -1 marks a missing id; onCreate either replaces it or fails.
     */
    private var newsPromoId: Int = -1

    private lateinit var controller: DetailController
    private lateinit var viewModel: NewsPromotionDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newsPromoId = arguments?.getInt("NEWS_AND_PROMO_ID_KEY", -1) ?: -1
        // Missing arguments and a missing key both give -1, so the fragment cannot be created with
        // no id or with an id of -1.
        if (newsPromoId == -1) throw IllegalArgumentException("NewsPromotion id not provided")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // controller and viewModel are lateinit and are set only when a context is present, and
        // the observe and load calls below need both.
        context?.let {
            controller = DetailController(it)
            viewModel = ViewModelProvider(this).get(NewsPromotionDetailViewModel::class.java)
        }

        // The back arrow pops the activity's navigation stack and does nothing once the fragment
        // has no activity.
        requireView().findViewById<ImageView>(R.id.iv_news_back).setOnClickListener {
            activity?.let { activityOnboarding ->
                NavigationViewModel.helper.getViewModel(activityOnboarding).navController.navigateUp()
            }
        }

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so
        // bindDetail never touches a view that is gone. A null detail, from a failed load, shows
        // the generic error.
        viewModel.newsPromotionDetail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) bindDetail(this, detail) else shared.ShowErrorDialogAction(this).invoke(Unit)
        }

        // Starts loading the id read in onCreate and hands over the view model observed above.
        controller.loadNewsPromotionDetail(newsPromoId, viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Fills the detail views with the given news or promotion and shows up to two action buttons.
         */
        @JvmStatic
        fun bindDetail(fragment: NewsAndPromoDetailFragment, detail: NewsPromotionDetail) {
            ImageLoader.loadImage(detail.imageUrl, fragment.requireView().findViewById(R.id.iv_detail_news))

            // Tabs are stripped from the description, and a null description or title becomes an
            // empty string before formatting.
            fragment.requireView().findViewById<TextView>(R.id.tv_new_detail_description).text =
                TextFormatter.format((detail.description ?: "").replace("\t", ""), null)

            fragment.requireView().findViewById<TextView>(R.id.tv_new_detail_title).text =
                TextFormatter.format(detail.title ?: "", null)

            fragment.requireView().findViewById<TextView>(R.id.tv_new_detail_title).setTypeface(null, Typeface.BOLD)

            if (detail.buttons.isNotEmpty()) {
                // index grows only in the 0 and 1 branches, so with three buttons the third
                // matches no branch and is ignored; a button not filled here keeps its layout
                // visibility.
                var index = 0
                detail.buttons.forEach {
                    when (index) {
                        0 -> {
                            fragment.requireView().findViewById<Button>(R.id.bt_news_detail_button1).apply {
                                text = it.label
                                visibility = View.VISIBLE
                            }
                            fragment.requireView().findViewById<Button>(R.id.bt_news_detail_button1)
                                    .setOnClickListener(FirstButtonClickListener(it, fragment))
                            ++index
                        }
                        1 -> {
                            fragment.requireView().findViewById<Button>(R.id.bt_news_detail_button2).apply {
                                text = it.label
                                visibility = View.VISIBLE
                            }
                            fragment.requireView().findViewById<Button>(R.id.bt_news_detail_button2)
                                    .setOnClickListener(SecondButtonClickListener(it, fragment))
                            ++index
                        }

                    }
                }
            }
        }
    }
}
