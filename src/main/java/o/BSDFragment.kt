package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

/**
 * The app's bottom sheet of options (tag "BSDFragment"): one row an option; a tap hands the option
 * to [onSelect] and closes the sheet.
 */
open class BSDFragment(
    private val options: List<Option> = emptyList(),
    private val isUpperCase: Boolean = false,
    private val onSelect: (Option) -> Unit = {},
) : BottomSheetDialogFragment() {

    /** One row: the value handed on ([code]) and the text shown ([label]). */
    open class Option(val code: String?, val label: String?)

    /** The list of options, once the sheet's view is made. */
    val recyclerView: RecyclerView? get() = view as RecyclerView?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BSDFragmentRVAdapter()
        }

    inner class BSDFragmentRVAdapter : RecyclerView.Adapter<BSDFragmentRVAdapter.Row>(), Filterable {
        private var shown = options
        val dialog: BSDFragment get() = this@BSDFragment

        fun onSelect(option: Option) = this@BSDFragment.onSelect(option)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun onBindViewHolder(holder: Row, position: Int) {
            val option = shown[position]
            holder.text.text = if (isUpperCase) option.label?.uppercase(Locale.ITALY) else option.label
            holder.text.setOnClickListener(OptionClickListener(this, option))
        }

        override fun getItemCount() = shown.size

        /** Keeps the options whose label holds the text typed. */
        override fun getFilter() = object : Filter() {
            override fun performFiltering(text: CharSequence?) =
                FilterResults().apply { values = options.filter { it.label?.contains(text ?: "", true) ?: false } }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(text: CharSequence?, results: FilterResults) {
                shown = results.values as List<Option>
                notifyDataSetChanged()
            }
        }

        inner class Row(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}

/** The in-shop recharge's card number picker: the sheet of the cards that the recharge accepts. */
class OptionPickerSheet(
    options: List<BSDFragment.Option> = emptyList(),
    val kind: OptionKind? = null,
    isUpperCase: Boolean = false,
    onSelect: (BSDFragment.Option) -> Unit = {},
) : BSDFragment(options, isUpperCase, onSelect) {

    /** What the sheet offers. */
    enum class OptionKind { T_RICARICA_PAN }

    companion object {
        /** The PAN list's cards: each card's issuer, handing on its BIN. */
        @JvmStatic
        fun filter(pans: List<RechargePan>): List<BSDFragment.Option> =
            pans.filter { it.bin != null }.map { BSDFragment.Option(it.bin, "${it.issuer ?: ""} ${it.bin}".trim()) }
    }
}

/** The summary's card number picker (PanClickListener): the PAN list's cards, each handing on its BIN. */
class OptionSheet(
    items: List<Item> = emptyList(),
    val type: Types? = null,
    isUpperCase: Boolean = false,
    onSelect: (Item) -> Unit = {},
) : BSDFragment(items, isUpperCase, { onSelect(it as Item) }) {

    class Item(val text: String) : BSDFragment.Option(text, text)

    enum class Types { T_RICARICA_PAN }

    object Factory {
        @JvmStatic
        fun fromList(pans: List<RechargePan>): List<Item> = pans.mapNotNull { it.bin }.map { Item(it) }
    }
}

/** The summary's card number picker on a touch of the field (its options from the view model). */
class OptionMatchedSheet(
    options: List<BSDFragment.Option> = emptyList(),
    val type: Type? = null,
    isUpperCase: Boolean = false,
    onSelect: (BSDFragment.Option) -> Unit = {},
) : BSDFragment(options, isUpperCase, onSelect) {

    enum class Type { T_RICARICA_PAN }

    companion object {
        @JvmStatic
        fun map(pans: List<RechargePan>): List<BSDFragment.Option> = OptionPickerSheet.filter(pans)
    }
}
