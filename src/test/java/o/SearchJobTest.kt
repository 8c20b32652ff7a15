package o

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 5: the search list is loaded from the backend, shown row by row, and narrowed by the typed keywords. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

    @Test
    fun backendResultsFillTheListAndKeywordsNarrowIt() {
        ExtrasBackend.server
        var results: SearchResults? = null
        SearchApi().fetch({ results = it }, { fail(it.message) })
        ExtrasBackend.await { results != null }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = FrequentSearchAdapter(results)
        list.adapter = adapter
        activity.setContentView(list)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        assertEquals(4, list.childCount)
        assertEquals("Bollette", list.getChildAt(0).findViewById<TextView>(R.id.frequent_search_item_description).text.toString())

        // the search screen keeps the items that hold every keyword
        val keywords = KeywordSplitter.split("ricarica/TEL", listOf(" ", "/", ",", ".", ";", "_", "-"))
        adapter.results.items = results!!.items!!.filterTo(ArrayList()) { SearchResults.countMatches(keywords, it) == keywords.size }
        adapter.notifyDataSetChanged()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.childCount)
        assertEquals("Ricarica telefonica", list.getChildAt(0).findViewById<TextView>(R.id.frequent_search_item_description).text.toString())
    }
}
