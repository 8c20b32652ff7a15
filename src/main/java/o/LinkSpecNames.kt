package o

/** The spec of an item ([LinkSpec]): it creates the item for its host and owner. */
interface ItemSpec {
    fun create(rect: ItemHost?, charSequence: ItemOwner?): Item?
}

interface Item
interface ItemHost
interface ItemOwner
interface IconSource
interface TitleSource

/** The item of a [LinkSpec]: a link with its icons and title. */
class LinkItem(val host: ItemHost?, val owner: ItemOwner?, val spec: LinkSpec) : Item
