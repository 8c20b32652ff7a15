package o

/** A detail list's sections of labelled items, as [ReceiptFields.FieldFinder] compares them. */
class DetailList {
    class Section {
        class Item(val label: String?)
    }
}
