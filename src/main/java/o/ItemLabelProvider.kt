package o

/** A list that can name each of its items (the selected filters). */
interface ItemLabelProvider {
    fun getItemLabel(position: Int): String
}
