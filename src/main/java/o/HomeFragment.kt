package o

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.ixmetor.albelor.R

/**
 * The home screen: the search entry, the home banner downloaded at start (its title and its call
 * to action, an albelor:// link), a logged-in user's favourite top-ups (with the box for a new
 * one) and the way to the payment services.
 */
class HomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        view.findViewById<TextView>(R.id.home_search_box).setOnClickListener {
            Navigator.getInstance(activity).navigate(Screen.SEARCH)
        }
        view.findViewById<Button>(R.id.home_services_button).setOnClickListener {
            Navigator.getInstance(activity).navigateToPartnersList()
        }
        refresh()
        val bannerTitle = view.findViewById<TextView>(R.id.home_banner_title)
        val bannerCta = view.findViewById<Button>(R.id.home_banner_cta)
        SplashViewModels.homeBannerInfo(activity).banner.observe(viewLifecycleOwner) { json ->
            val banner = json?.takeIf { it.isJsonObject }?.let { Gson().fromJson(it, HomeBanner::class.java) }
            bannerTitle.visibility = if (banner?.title != null) View.VISIBLE else View.GONE
            bannerTitle.text = banner?.title
            bannerCta.visibility = if (banner?.ctaText != null) View.VISIBLE else View.GONE
            bannerCta.text = banner?.ctaText
            bannerCta.setOnClickListener {
                banner?.ctaLink?.let { link ->
                    val navController = Navigator.getInstance(activity).navController
                    if (navController.graph.hasDeepLink(Uri.parse(link))) navController.navigate(Uri.parse(link))
                }
            }
        }
    }

    /** Reloads what the home loads from the backend for a logged-in user: the favourite top-ups. */
    fun refresh() {
        val list = view?.findViewById<RecyclerView>(R.id.home_favorite_recharges) ?: return
        if (UserSession.instance.user != null) showFavourites(list)
    }

    /** The user's favourite top-ups at the backend, then the "add" box. */
    private fun showFavourites(list: RecyclerView) {
        RequestSender().request(ApiConstants.BEARER_USER_TOKEN, "/vertical/acme/wrapper/favourites/1.0.0",
            ResponseParser(JsonArray::class.java, { saved ->
                val items = saved.mapNotNull { FavouriteRechargeDeserializer().deserialize(it, null, null) } + PhoneRecharge()
                list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                list.adapter = FavoriteRechargeAdapter(items, ChargeCaptureListener(this), activity)
                list.visibility = View.VISIBLE
            }, { }))
    }
}
