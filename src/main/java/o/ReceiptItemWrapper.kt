package o

/** One section of a sectioned list: the layout that shows it and the rows that it binds. */
class ReceiptItemWrapper(val layout: Int, val items: List<*>?)
