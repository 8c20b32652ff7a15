package o

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer

object Utf8Helper {
    @JvmField
    val EMPTY_BYTES = ByteArray(0)

    init {
        ByteBuffer.wrap(EMPTY_BYTES)
    }

    @JvmStatic
    fun utf8String(bytes: ByteArray): String {
        return try {
            String(bytes, charset("UTF-8"))
        } catch (ex: UnsupportedEncodingException) {
            throw RuntimeException("UTF-8 not supported?", ex)
        }
    }

    /**
     * Returns whether [ByteCodec.read] gives zero over the whole of [bytes].
     *
     * @param bytes        the input buffer
     */
    @JvmStatic
    fun readsCleanly(bytes: ByteArray): Boolean {
        // The check covers the whole array, starting from offset zero.
        return ByteCodec.read(bytes, 0, bytes.size) == 0
    }

    /** Something that exposes an integer index. */
    interface Indexed {
        fun index(): Int
    }

    /**
     * Holds a value of type T.
     *
     * @param <T> the type of the contained object
     */
    interface Holder<T : Indexed> {
        /**
         * Gets the object contained in this instance.
         * @return the contained object
         */
        fun value(): T
    }
}
