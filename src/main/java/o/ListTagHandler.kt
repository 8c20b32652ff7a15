/*
 * Renders HTML lists for Html.fromHtml. convertListTags first renames the list tags, then
 * handleTag receives the renamed tags and writes a tab, a bullet or number, and line breaks. The
 * fields carry the current list kind, the next number and whether the next item tag opens an item.
 */
package o

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class ListTagHandler : Html.TagHandler {

    private var listTag: String? = null
    private var atItemStart: Boolean = true
    private var itemNumber: Int = 1

    companion object {
        // Html drops <ul>, <ol> and <li>, so they are renamed to tags this handler receives
        fun convertListTags(htmlString: String): String {
            var formatted: String = htmlString
            // Only exact lowercase tags without attributes are renamed, so <LI> or <ul class=...>
            // stay unchanged.
            formatted = Regex("</li>").replace(formatted, "</L_I>")
            formatted = Regex("</ul>").replace(formatted, "</U_L>")
            formatted = Regex("</ol>").replace(formatted, "</O_L>")
            formatted = Regex("<ol>").replace(formatted, "<O_L>")
            formatted = Regex("<li>").replace(formatted, "<L_I>")
            formatted = Regex("<ul>").replace(formatted, "<U_L>")

            return formatted
        }
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Both the opening and the closing list tag reset the numbering, so each list starts at 1.
        when (tag) {
            "U_L" -> {
                this.listTag = "ul"
                this.itemNumber = 1
            }
            "O_L" -> {
                this.listTag = "ol"
                this.itemNumber = 1
            }
        }

        if (tag == "L_I") {
            var c: Char = 0.toChar()

            if (output.isNotEmpty()) {
                c = output[output.length - 1]
            }

            val m: String? = listTag
            if (m != null && m == "ul") {
                appendPrefix(output, c, "\t•  ", true)
            } else {
                appendPrefix(output, c, "\t" + itemNumber + ". ", false)
            }
        }

        if (tag == "L_I" || tag == "U_L" || tag == "O_L") {
            if (!opening) {
                output.append("\n")
            }
        }
    }

    private fun appendPrefix(editable: Editable, c: Char, s: String, z: Boolean) {
        // This runs for both the opening and the closing L_I, so it alternates. For
        // <ol><li>A</li><li>B</li></ol>, the first opening writes \t1. and sets itemNumber to 2.
        // The closing only flips the flag back before handleTag appends \n. The second opening
        // then sees \n as the last char and writes \t2. directly.
        this.atItemStart = if (this.atItemStart) {
            if (c == '\n') {
                editable.append(s)
            } else {
                editable.append("\n").append(s)
            }

            if (!z) {
                itemNumber++
            }

            false
        } else {
            true
        }
    }
}
