package o

/** A scanned bill's content, made of items (the receipt's character entries keep them). */
class EntryContent {
    class Item
}
