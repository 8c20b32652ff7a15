/*
 * Runs a recharge list screen: it looks up its views once, wires the home and generate-QR buttons,
 * then shows either the list or an empty state. showRechargeList picks the branch by whether the
 * list is empty. It sets the body text from HTML and toggles visibility, so the list and the
 * empty-state views never show together. The nested adapter turns each option's JSON content into
 * a row title when the row is bound. It also gives each row a listener that opens that option's QR
 * details.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import it.albelor.paymentsection.R

/**
 * The controller itself listens on the home button; onClick ignores which view fired.
 */
class RechargeListController(internal val activity: FragmentActivity, view: View) : View.OnClickListener {
    /**
     * Each view may be null when the layout lacks its id, so every use goes through a null-safe
     * call.
     */
    private val detailsBody: TextView? =
        view.findViewById(R.id.t_recharge_details_body0)

    private val listView: RecyclerView? =
        view.findViewById(R.id.t_recharge_list_rv)

    private val emptyImage: ImageView? =
        view.findViewById(R.id.t_recharge_list_no_items_image)

    private val emptySubtitle: TextView? =
        view.findViewById(R.id.t_recharge_list_no_items_subtitle)

    private val generateQrButton: Button? =
        view.findViewById(R.id.t_recharge_cards_button_generate_qr_code)

    init {
        view.findViewById<Button>(R.id.t_recharge_cards_button_back_home)?.setOnClickListener(this)
        generateQrButton?.setOnClickListener {
            Navigator.getInstance(activity).navigate(Destination.PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION)
        }
    }

    fun showRechargeList(tRechargeList: List<RechargeOption>) {
        // The empty branch sets no adapter, so an adapter from an earlier call stays attached but
        // hidden.
        if (tRechargeList.isEmpty()) {
            activity.getString(R.string.t_ricarica_list_no_items_title).let {
                showHtmlText(it)
            }
            // INVISIBLE keeps the list's layout space, unlike GONE.
            listView?.visibility = View.INVISIBLE
            emptyImage?.visibility = View.VISIBLE
            emptySubtitle?.visibility = View.VISIBLE
            generateQrButton?.visibility = View.VISIBLE
        } else {
            activity.getString(R.string.t_ricarica_list_body0).let {
                showHtmlText(it)
            }
            listView?.adapter = RechargeListAdapter(activity, tRechargeList)
            listView?.visibility = View.VISIBLE
            emptyImage?.visibility = View.INVISIBLE
            emptySubtitle?.visibility = View.INVISIBLE
            generateQrButton?.visibility = View.INVISIBLE
        }
    }

    private fun showHtmlText(text: String) {
        // The body is made visible on every call, since both branches route their text through
        // here.
        detailsBody?.visibility = View.VISIBLE
        // The string is parsed as HTML and stored as a spannable, so its markup styles the text.
        detailsBody?.setText(HtmlText.fromHtml(text), TextView.BufferType.SPANNABLE)
    }

    override fun onClick(v: View) {
        Navigator.getInstance(activity).navigateHome()
    }

    /**
     * Its own activity field is what the row click listener uses to navigate.
     */
    inner class RechargeListAdapter(
        internal val activity: FragmentActivity,
        private val data: List<RechargeOption>
    ) : RecyclerView.Adapter<RechargeListAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ps_t_recharge_list_rv_item,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            // Content is a JSON string parsed on every bind; a null content or label clears the
            // title.
            val option = data[position]
            val content = option.content?.let {
                // A new Gson parses the content on each bind; malformed JSON makes fromJson throw.
                Gson().fromJson(it, RechargeContent::class.java)
            }
            content?.label?.let {
                holder.title.setText(it)
            } ?: holder.title.setText("")
            // A fresh listener replaces the old one, so a recycled row opens the option now bound
            // to it.
            holder.itemView.setOnClickListener(
                RechargeItemClickListener(
                    this,
                    option
                )
            )
        }

        // Shows at most 50 items
        override fun getItemCount(): Int = if (data.size <= 50) data.size else 50

        /**
         * The title view is looked up once per holder and reused across binds.
         */
        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.t_recharge_item_title)
        }
    }
}
