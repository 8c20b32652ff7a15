package o

/** A choice in a bottom sheet: its options, of which the confirm button ([SelectedStateClickListener]) takes the selected one. */
class SelectionData {
    /** One option; [selected] is true once the user picked it. */
    class Option(var selected: Boolean? = null)
}
