package o

/** An item that a list row's binding holder fetches ([BaseBindingHolder.fetch]). */
interface ListItem
