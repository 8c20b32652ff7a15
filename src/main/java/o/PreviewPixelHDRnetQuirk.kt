/*
 * Renders HTML lists into an Editable: replaceListTags renames the ol, ul and li tags so
 * Html.fromHtml passes them to this TagHandler, and handleTag then writes tab-indented bullets or
 * numbers for them. The list type, item counter and line-start flag live on the instance and carry
 * from one tag to the next.
 */
package o

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class PreviewPixelHDRnetQuirk : Html.TagHandler
 {

    companion object Writer {
        /**
         * Matches only exact lowercase tags without attributes, so a tag like <ol start="2"> stays
         * unchanged.
         */
        fun replaceListTags(htmlString: String): String {
            var html = htmlString
            //li tag handling
            html = Regex("</li>").replace(html, "</L_I>")
            //ul tag handling
            html = Regex("</ul>").replace(html, "</U_L>")
            //ol tag handling
            html = Regex("</ol>").replace(html, "</O_L>")
            html = Regex("<ol>").replace(html, "<O_L>")
            html = Regex("<li>").replace(html, "<L_I>")
            html = Regex("<ul>").replace(html, "<U_L>")
            return html
        }
    }
    private var listTag: String? = null
    private var atLineStart = true
    private var itemNumber = 1

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Each hash branch rechecks the tag by equality, and the type and counter reset on opening
        // and closing tags alike.
        when (tag.hashCode()) {
            78940 -> if (tag == "O_L") {
                listTag = "ol"
                itemNumber = 1
            }
            84706 -> if (tag == "U_L") {
                listTag = "ul"
                itemNumber = 1
            }
        }
        if (tag == "L_I") {
            val c = if (output.length > 0)
                output[output.length - 1]
            else
                '\u0000'
            if (listTag != null && listTag == "ul")
                appendItem(output, c, "\t•  ", true)
            else
                appendItem(output, c, "\t$itemNumber. ", false)
        }
        if ((tag == "L_I" || tag == "U_L" || tag == "O_L") && !opening) {
            output.append("\n")
        }
    }

    // Calls alternate: with atLineStart set, it writes the separator after a newline unless c
    // already is one; otherwise it only sets the flag again. In an ol, item 1 writes "\t1. ", its
    // closing tag adds "\n", and then item 2 writes "\t2. ".
    private fun appendItem(output: Editable, c: Char, separator: String, lastItem: Boolean) {
        if (atLineStart) {
            if (c == '\n')
                output.append(separator)
            else
                output.append("\n").append(separator)
            atLineStart = false
            if (!lastItem)
                itemNumber++
        } else
            atLineStart = true
    }
}
