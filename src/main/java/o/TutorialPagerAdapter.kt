/*
 * Supplies a ViewPager with one inflated image page per TutorialElement. Each page shows the
 * element's background image and forwards clicks through TutorialItemClickListener. The page view
 * itself is the key that instantiateItem returns. That is why isViewFromObject compares by
 * equality and destroyItem removes that same object as a view.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import it.albelor.tutorial.R

class TutorialPagerAdapter(private val items: ArrayList<TutorialElement> = ArrayList()) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        return view == anyObject
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(collection: ViewGroup, index: Int): Any {
        val layTs = items[index]
        val inflater = LayoutInflater.from(collection.context)
        val layout = inflater.inflate(R.layout.ts_image_tutorial_layout, collection, false) as ViewGroup
        val backgroundImageView = layout.findViewById<View>(R.id.sp_image_pager_image) as ImageView
        backgroundImageView.setImageResource(layTs.backgroundImage)
        layout.setOnClickListener(TutorialItemClickListener(layTs))
        // The page is inflated without attaching to the container and then added here, because
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, anyObject: Any) {
        (container as ViewPager).removeView(anyObject as View)
    }

}
