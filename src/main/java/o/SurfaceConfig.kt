/*
 * A ViewPager adapter builds one tutorial page per SurfaceSizeDefinition. instantiateItem inflates
 * a page, fills its image, title, description and icon, and hands the show-more label to the
 * definition's own showMoreListener. On the first page, when showDemandCard is set, a demand-card
 * button replaces that label. The button notifies the optional listener, navigates, and records an
 * analytics event. The nested ConfigSize class groups function objects, some that call showMore
 * through UseCaseAttachState and some with empty bodies, and ConfigType maps an index to a
 * constant.
 */
package o

import androidx.fragment.app.FragmentActivity
import app.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import it.albelor.tutorial.R

class SurfaceConfig constructor(
    private val items: ArrayList<SurfaceSizeDefinition>,
    private val listener: Tutorial.Listener?,
    private val showDemandCard: Boolean
) : PagerAdapter() {


    class ConfigSize constructor(val context: Context) {

        class Attach (private val host: FragmentActivity) :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {
                // A new UseCaseAttachState is built on every call. The four sibling classes below
                // do exactly the same.
                UseCaseAttachState(host).showMore(page)
            }
        }

        class AttachBrowser(private val host: FragmentActivity) :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {
                UseCaseAttachState(host).showMore(page)
            }

        }

        class AttachRemote(private val host: FragmentActivity) :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {
                UseCaseAttachState(host).showMore(page)
            }

        }

        class AttachRead(private val host: FragmentActivity) :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {
                UseCaseAttachState(host).showMore(page)
            }

        }

        class AttachWrite(private val host: FragmentActivity) :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {
                UseCaseAttachState(host).showMore(page)
            }

        }

        object ItemReceiver :
            (SurfaceSizeDefinition) -> Unit {
            /**
             * The body is empty, so invoking it has no effect. The six other objects below are
             * likewise empty.
             */
            override fun invoke(page: SurfaceSizeDefinition) {

            }


        }


        object MediaItem :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {

            }


        }


        object SearchResultReceiver :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {

            }

        }


        object MediaDescription :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {

            }

        }


        object MediaMetadata :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {

            }


        }


        object ResultReceiverWrapper :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {


            }

        }


        object Rating :
            (SurfaceSizeDefinition) -> Unit {
            override fun invoke(page: SurfaceSizeDefinition) {

            }
        }


    }

    enum class ConfigType constructor(private val id: Int) {

        FIRST_ACCESS(0),
        IMAGE_PAGER(1);

        companion object {
            /**
             * The lookup is by declaration position, not by id. For example, 1 gives IMAGE_PAGER,
             * and any index outside 0..1 throws ArrayIndexOutOfBoundsException.
             */
            fun fromIndex(i: Int): ConfigType {
                return values().get(i)
            }
        }
    }


    private class ShowMoreListener constructor(private val definition: SurfaceSizeDefinition) :
        View.OnClickListener {
        override fun onClick(v: View?) {

            // The definition is passed to its own showMoreListener, so each page's show-more
            // action comes from its data.
            definition.showMoreListener.invoke(definition)

        }


    }


    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val definition = items[position]
        val layout =
            LayoutInflater.from(collection.getContext())
                .inflate(R.layout.ts_tutorial_view_pager_page, collection, false) as ViewGroup
        val bgImage = layout.findViewById<ImageView>(R.id.bgImage)
        bgImage.setImageResource(definition.backgroundImage)
        val title = layout.findViewById<TextView>(R.id.infoTitle)
        title.setText(definition.title)
        val description = layout.findViewById<TextView>(R.id.infoDescription)
        description.setText(definition.description)
        val icon = layout.findViewById<ImageView>(R.id.infoIcon)
        icon.setImageResource(definition.icon)
        val showMoreLabel = layout.findViewById<TextView>(R.id.showMoreLabel)
        showMoreLabel.setOnClickListener(ShowMoreListener(definition))
        // This view is the one destroyItem removes later.
        collection.addView(layout)
        // Only position 0 with showDemandCard true shows the demand-card button. For example,
        // position 0 with false, or position 2 with true, hides the button and shows the show-more
        // label instead.
        if (position != 0 || !showDemandCard) {
            val demandCardButtonView = layout.findViewById<Button>(R.id.bDemandCard)
            // A GONE view takes no layout space.
            demandCardButtonView.setVisibility(View.GONE)
            val label = layout.findViewById<TextView>(R.id.showMoreLabel)
            label.setVisibility(View.VISIBLE)
        } else {
            val demandCardButtonView = layout.findViewById<Button>(R.id.bDemandCard)
            demandCardButtonView.setVisibility(View.VISIBLE)
            val label = layout.findViewById<TextView>(R.id.showMoreLabel)
            label.setVisibility(View.GONE)
            val showMoreListener = layout.findViewById<Button>(R.id.bDemandCard)
            // The listener keeps this adapter and the pager so it can reach the optional listener
            // and a context at click time.
            showMoreListener.setOnClickListener(DemandCardListener(this, collection))
        }
        // The page view itself is returned as the key object, which isViewFromObject relies on.
        return layout
    }

    private class DemandCardListener constructor(
        private val config: SurfaceConfig,
        private val group: ViewGroup
    ) :
        View.OnClickListener {


        override fun onClick(v: View?) {
            // With a null listener the notification is skipped, but navigation and tracking still
            // run.
            config.listener?.onDemandCardClick()
            // The pager's context is cast to Activity here, so a pager outside an Activity fails
            // before the tracking call.
            AppNavigator.getInstance(group.context as Activity)
                .goToDynamicModule(Screen.ONBOARDING_PURCHASE_CARD)
            // The event is sent with an empty parameter map.
            AnalyticsManager.instance.tracker.trackEvent(
                AnalyticsEvent.TUTORIAL_FIRST_ACCESS_PURCHASE_CARD,
                HashMap()
            )
        }
    }

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        // This is true only for the view returned by instantiateItem for that page.
        return view == anyObject
    }

    override fun getCount(): Int {
        // The page count follows the list, so an empty list shows no pages.
        return items.size
    }

    /**
     * The container is cast to ViewPager, and the object is the page view created in
     * instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, anyObject: Any) {
        (container as ViewPager).removeView(anyObject as View)
    }
}
