/*
 * Hosts a notifications screen whose tabs are bound to a ViewPager and driven by a
 * NotificationsController that holds the adapter and the inbox listener. onViewCreated builds the
 * adapter from the inbox count, links the tabs, styles the first tab, registers for inbox changes
 * and then requests news promotions into the view model, in that order. Views are looked up once
 * and cached until onDestroyView, which also calls release on the controller.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import it.albelor.notifications_section.R
import java.util.HashMap
import app.NewsPromotion
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

class NotificationsTabFragment : Fragment() {
    private lateinit var viewModel: NotificationsViewModel
    private lateinit var controller: NotificationsController
    /**
     * Null until the first lookup, then keyed by view id.
     */
    private var views: HashMap<Int, View?>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_notifications_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // controller and viewModel are lateinit and set only when the fragment has an activity;
        // otherwise their first use below throws.
        activity?.let {
            controller = NotificationsController(it)
            viewModel = NewsPromotionViewModelProvider.getViewModel(this@NotificationsTabFragment)
        }

        val viewPager = findViewByIdCached(R.id.viewPager) as ViewPager

        val adapter = controller.createAdapter(childFragmentManager)

        // The adapter is set before setupWithViewPager so the tab layout builds its tabs from the
        // adapter's pages.
        viewPager.setAdapter(adapter)

        (findViewByIdCached(R.id.tabLayout) as TabLayout)
            .setupWithViewPager(findViewByIdCached(R.id.viewPager) as ViewPager)

        (findViewByIdCached(R.id.tabLayout) as TabLayout)
            .addOnTabSelectedListener(
                TabSelectedListener(
                    controller,
                    findViewByIdCached(R.id.tabLayout) as TabLayout
                )
            )

        controller.selectFirstTab(
            findViewByIdCached(R.id.tabLayout) as TabLayout,
            findViewByIdCached(R.id.viewPager) as ViewPager
        )

        controller.observeInbox(findViewByIdCached(R.id.tabLayout) as TabLayout)

        controller.loadNewsPromotions(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller.release()
        // Clearing the cache keeps a recreated view hierarchy from being served views from the old
        // one.
        views?.clear()
    }

    // Looks each view up once and caches it by id.
    private fun findViewByIdCached(id: Int): View? {
        if (views == null)
            views = hashMapOf()
        var view = views!![id]
        if (view == null) {
            // Before the fragment view exists nothing is cached; a null from findViewById is
            // stored but looked up again on the next call.
            val root = this.view ?: return null
            view = root.findViewById(id)
            views!![id] = view
        }
        return view
    }


    private fun NotificationsController.createAdapter(frgManager: FragmentManager)
    : NotificationsAdapter? {
        // Reuses an adapter the controller already holds, only refreshing its count; otherwise
        // creates one with the current inbox count.
        val current = this.adapter
        if (current != null) {
            current.count = InboxSingleton.getInstance().count
            current.updateCount()
        } else {
            this.adapter = NotificationsAdapter(
                this.context, frgManager,
                InboxSingleton.getInstance().count)
        }
        return this.adapter
    }

    private fun NotificationsController.selectFirstTab(
        tabLayout: TabLayout,
        viewPager: ViewPager
    ) {
        // Needs at least two tabs, since getTabAt returns null past the tab count and the !! then
        // throws; tab 0 gets style flag 1 and tab 1 gets flag 0.
        viewPager.currentItem = 0
        setTabStyle(tabLayout, tabLayout.getTabAt(viewPager.currentItem)!!, 1)
        setTabStyle(tabLayout, tabLayout.getTabAt(viewPager.currentItem + 1)!!, 0)
    }

    private fun NotificationsController.observeInbox(tabLayout: TabLayout) {
        // release runs before the new listener is registered, and the new listener is then kept in
        // inboxListener.
        release()
        val listener = InboxListener(this, tabLayout)
        InboxSingleton.getInstance().setListener(listener)
        inboxListener = listener
    }

    private fun NotificationsController.loadNewsPromotions(viewModel: NotificationsViewModel) {
        // A fresh repository per load; the array response goes through AlertListDeserializer, and
        // both handlers get this repository and the view model.
        val repository = NewsPromotionRepository()
        repository.request(
            TokenType.BEARER_APPLICATION_TOKEN,
            "/vertical/acme/wrapper/news-promotions/1.0.0",
            ResponseHandler(
                Array<NewsPromotion>::class.java,
                AlertListDeserializer(),
                NewsPromotionSuccessHandler(repository, viewModel),
                NewsPromotionFailureHandler(repository, viewModel)
            )
        )
    }

}
