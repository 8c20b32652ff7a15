/*
 * Shows a search screen whose toolbar field drives a vertical results list. When the view is
 * created it wires back navigation, keyboard handling, the clear icon and the adapter, then
 * fetches the unfiltered list once per fragment instance. As the text changes, an empty field
 * reloads that list, exactly three characters fetch a server query, and any other length filters
 * the last stored answer locally by keywords. The results field holds the latest server answer,
 * while the adapter's own results object holds what is displayed.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.R
import it.albelor.pci.R as PciR
import java.util.Locale

class SearchFragment : Fragment() {
    private lateinit var searchEdit: EditText
    private lateinit var searchIcon: ImageView
    private lateinit var topLabel: TextView

    /**
     * Latest server answer, kept as the source for local filtering; it is null until the first
     * view creation.
     */
    private var results: SearchResults? = null
    private lateinit var frequentSearchAdapter: ResultsAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            findNavController().navigateUp()
        }

        searchEdit = view.findViewById(PciR.id.toolbar_search_view)

        searchEdit.addTextChangedListener(SearchTextWatcher())

        searchEdit.requestFocus()
        searchEdit.setOnEditorActionListener(EditorActionHandler)
        searchEdit.hint = "Cerca"

        searchIcon = view.findViewById(PciR.id.iv_toolbar_search)
        // This icon shows a close image whenever the field has text, so tapping it clears the
        // query and triggers the watcher's empty-field branch.
        searchIcon.setOnClickListener { searchEdit.setText("") }

        view.findViewById<RecyclerView>(R.id.fragment_search_recycler).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            topLabel = view.findViewById(R.id.fragment_search_title)
            // The adapter starts with an empty SearchResults; each later fetch or filter replaces
            // its items.
            frequentSearchAdapter = SearchAdapter(view, SearchResults())
            it.adapter = frequentSearchAdapter
        }

        // Only the first view creation of this instance sets results and starts the unfiltered
        // fetch.
        if (results == null) {
            results = SearchResults()
            loadResults()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The field requests focus on creation, so the soft keyboard is hidden when the view goes
        // away.
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun loadResults() {
        SearchApi().fetch({
            results = it
            // The adapter is given the same items list as the stored answer, followed by a full
            // redraw.
            frequentSearchAdapter.results.items = it.items
            frequentSearchAdapter.notifyDataSetChanged()
        }, {
            showError(it.message)
        })
    }

    fun showError(message: String?) {
        context?.let {
            // A detached fragment has no context, so no dialog appears; a null message falls back
            // to the default text.
            DialogUtils.show(it as Activity, ErrorDialogConfig("Si è verificato un errore", message ?: "Ti chiediamo di riprovare", IconType.NONE, 0, 0))
        }
    }


    internal object EditorActionHandler : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(v)
                v.clearFocus()
            }
            // Returning false leaves the action unconsumed; only Done also hides the keyboard and
            // drops focus.
            return false
        }
    }

    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // The close icon is set on every change and is replaced by the search icon only when
            // the field is empty.
            searchIcon.setImageResource(PciR.drawable.ic_close_white)
            if (charSequence.toString().isEmpty()) {
                searchIcon.setImageResource(PciR.drawable.ic_search_icon)
                topLabel.visibility = View.VISIBLE
                loadResults()
            } else if (charSequence.toString().length == 3) {
                // The query is trimmed of spaces and control characters and lowercased with the
                // device locale before sending.
                // A late answer is kept while the field still starts with its query, narrowed by
                // what was typed since; once the field is cleared or changed it is dropped.
                val query = charSequence.toString()
                SearchApi().fetch(query.trim { it <= ' ' }.lowercase(Locale.getDefault()), {
                    val typed = searchEdit.text.toString()
                    if (typed.startsWith(query)) {
                        results = it
                        frequentSearchAdapter.results.items = it.items
                        frequentSearchAdapter.notifyDataSetChanged()
                        topLabel.visibility = View.GONE
                        // For example, if the answer to query "abc" arrives while the field reads
                        // "abcde", the answer is stored and this call takes the local-filter
                        // branch for "abcde". A field still equal to "abc" needs no refilter.
                        if (typed != query) onTextChanged(typed, 0, 0, typed.length)
                    }
                }, { showError(it.message) })
            } else {
                // Lengths of one, two, or more than three characters land here and narrow the
                // stored answer without a network call.
                topLabel.visibility = View.GONE
                results?.run {
                    frequentSearchAdapter.apply {
                        val keywords = KeywordSplitter.split(
                            charSequence.toString(),
                            listOf(" ", "/", ",", ".", ";", "_", "-")
                        )
                        // filterTo builds a fresh list, so the stored items stay whole and a
                        // shorter query can widen the results again. An item is kept only when
                        // countMatches equals the keyword count: if the split yields two keywords,
                        // it must return 2. Null items give an empty list.
                        results.items =
                            items?.filterTo(ArrayList()) { SearchResults.countMatches(keywords, it) == keywords.size } ?: ArrayList()
                    }
                    frequentSearchAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {
        }

    }

    /**
     * The class is inner so its click handler can reach the fragment's activity; the view is used
     * only to hide the keyboard.
     */
    inner class SearchAdapter(private val view: View, results: SearchResults) : ResultsAdapter(results) {

        override fun clickListenerFor(
            frequentSearches: SearchResults,
            position: Int
        ): View.OnClickListener = ItemClickListener(
            frequentSearches,
            position
        )

        inner class ItemClickListener(private val results: SearchResults, private val position: Int) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideKeyboard(view)
                // A null items list yields a null url, which is still passed on to
                // openSearchResult.
                val url = results.items?.get(position)?.cta
                activity?.let {
                    LaunchByFingerprint.getInstance(it).openSearchResult(url)
                }
            }
        }
    }
}
