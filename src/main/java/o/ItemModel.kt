package o

/** The item that an [ItemHolder] row holds and hands to its click; no file reads a member of it. */
class ItemModel
