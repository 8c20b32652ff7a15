/*
 * Shows the parent screen's news and promotions as a list and hands a tapped row to the navigator.
 * The fragment builds a navigator and an adapter that refer to each other: the adapter sends
 * clicks to the navigator, and the navigator is given the adapter. The view model comes from the
 * parent fragment, so the list is shared with the parent screen. The fragment observes that list
 * twice: once through NewsPromoObserver, and once to show the no-news text when the list is empty.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.NewsPromotion
import it.albelor.notifications_section.R

/** The news and promotions tab: the list that the notifications screen loads into its view model. */
class NewsPromotionsFragment : Fragment(R.layout.fragment_news_promotions) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigator = NewsPromoNavigator(requireContext(), androidx.navigation.fragment.NavHostFragment.findNavController(this))
        val adapter = NewsPromotionAdapter(navigator)
        // The navigator only gets the adapter after it is built, because the adapter takes the
        // navigator in its constructor.
        navigator.newsPromotionAdapter = adapter
        view.findViewById<RecyclerView>(R.id.recyclerViewNews).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // requireParentFragment throws if this fragment is not nested in a parent fragment, so the
        // fragment can't be shown on its own.
        val viewModel = NewsPromotionViewModelProvider.getViewModel(requireParentFragment())
        viewModel.newsPromotions.observe(viewLifecycleOwner, NewsPromoObserver(navigator))
        // An empty list shows the no-news text; any entry hides it and frees its space (GONE).
        viewModel.newsPromotions.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.noNewsText).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}

/** Opens a news or promotion of the list. */
interface NewsPromotionClickListener {
    fun onNewsPromotionClicked(newsPromotion: NewsPromotion)
}

class NewsPromotionAdapter(private val listener: NewsPromotionClickListener?) :
    RecyclerView.Adapter<NewsPromotionAdapter.NewsViewHolder>() {

    /**
     * Empty until a list is assigned, so the list starts with no rows.
     */
    var newsAndPromotions: List<NewsPromotion> = emptyList()

    override fun getItemCount(): Int = newsAndPromotions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_item_news_promotion, parent, false))

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = newsAndPromotions[position]
        holder.title.text = item.title
        holder.description.text = item.description
        // The click handler keeps the item bound at this position. A null listener leaves rows
        // that do nothing when tapped.
        holder.itemView.setOnClickListener { listener?.onNewsPromotionClicked(item) }
    }

    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.news_title)
        val description: TextView = itemView.findViewById(R.id.news_description)
    }
}
