// The synthetic view properties of layout ts_view_pager (Kotlin Android Extensions, which no
// longer exists), written out as lookups in the view that holds it.
package kotlinx.android.synthetic.main.ts_view_pager.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import it.albelor.tutorial.R

val View.pager: ViewPager
    get() = findViewById(R.id.pager)

val View.dots: TabLayout
    get() = findViewById(R.id.dots)
