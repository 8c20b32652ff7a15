package o

import java.text.Normalizer

/** Text helpers for [ReceiptFields]' key lookup. */
object CharSequenceUtils {
    /** The text in Unicode's composed normal form. */
    @JvmStatic
    fun normalized(text: CharSequence): CharSequence = Normalizer.normalize(text, Normalizer.Form.NFC)
}
