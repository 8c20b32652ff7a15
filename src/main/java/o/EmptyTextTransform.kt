/*
 * Maps any text, null included, to an empty char sequence.
 */
package o

internal object EmptyTextTransform : Function1<String?, CharSequence> {
    override fun invoke(text: String?): CharSequence  = ""
}
