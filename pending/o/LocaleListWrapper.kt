package o

import android.os.LocaleList
import com.cardinalcommerce.dependencies.internal.nimbusds.jose.JOSEException
import java.util.Locale

class LocaleListWrapper(private val localeList: LocaleList? = null):LocaleListHelper.LocaleListProvider {

    companion object {

        /**
         * Compresses the plain text with the compression algorithm named in the header.
         * Returns the plain text unchanged when the header names none.
         *
         * @throws JOSEException If the algorithm isn't supported or compression fails.
         */
        @JvmStatic
        @Throws(JOSEException::class)
        fun compress(header: JweHeader, plainText: ByteArray): ByteArray {

            // A header with no compression algorithm passes the text through unchanged.
            val alg = header.compressionAlgorithm ?: return plainText

            // DEF is the only algorithm handled; any other one throws rather than passing the data
            // through.
            if (alg == CompressionAlgorithm.DEF) {
                return try {
                    getMinimumWidth.read(plainText)

                } catch (e: Exception) {
                    // Wraps every failure in a JOSEException, keeping the cause and its message.
                    throw JOSEException("Couldn't compress plain text: " + e.message, e)
                }
            } else {
                throw JOSEException("Unsupported compression algorithm: $alg")
            }
        }


        /**
         * Decompresses the bytes with the compression algorithm named in the header.
         * Returns the bytes unchanged when the header names none.
         *
         * @throws JOSEException If the algorithm isn't supported or decompression fails.
         */
        @JvmStatic
        @Throws(JOSEException::class)
        fun decompress(header: JweHeader, compressedBytes: ByteArray): ByteArray {

            // Mirrors compress: no algorithm means the bytes come back as given.
            val alg = header.compressionAlgorithm ?: return compressedBytes

            if (alg == CompressionAlgorithm.DEF) {

                return try {
                    getMinimumWidth.write(compressedBytes)

                } catch (e: Exception) {
                    throw JOSEException("Couldn't decompress plain text: " + e.message, e)
                }

            } else {
                throw JOSEException("Unsupported compression algorithm: $alg")
            }
        }

    }


    /**
     * Every member except unwrap needs a non-null localeList and throws otherwise.
     */
    override fun hashCode(): Int {
         return  localeList!!.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Comparing with anything that isn't a LocaleListProvider throws a ClassCastException
        // instead of returning false.
        return localeList!! == (other as LocaleListHelper.LocaleListProvider).unwrap()
    }

    override fun size(): Int {
        return localeList!!.size()
    }

    override fun get(position: Int): Locale {
        return  localeList!!.get(position)
    }

    override fun toString(): String {
        return localeList!!.toString()
    }

    override fun unwrap(): Any? {
        return localeList
    }

}
