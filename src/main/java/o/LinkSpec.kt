/*
 * Describes a link item with mutable fields; create builds a LinkItem from the host, the owner and
 * this spec, and isValidUrl checks that a string parses as both a URL and a URI.
 */
package o

import java.net.URL

class LinkSpec(
    @JvmField var url: String? =  null,
    @JvmField var primaryIcon: IconSource? = null,
    @JvmField var secondaryIcon: IconSource? =  null,
    @JvmField var title: TitleSource? = null,
    @JvmField var enabled: Boolean = false
) : ItemSpec {

    override fun create(rect: ItemHost?, charSequence: ItemOwner?): Item? {
        return LinkItem(rect, charSequence, this)
    }

    companion object {
        @JvmStatic
        fun isValidUrl(url: String?): Boolean {
            // Any exception counts as invalid: a null or scheme-less string fails in the URL
            // constructor, and illegal URI syntax fails in toURI.
            return try {
                URL(url).toURI()
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
