/*
 * Describes one fixed version, 1.4.32, as a comparable value with a packed integer hash, a check
 * of whether a given version is at most it, and a shared CURRENT instance. The nested Config turns
 * a Base64-encoded JSON string into a key, an ingest endpoint URL and a heartbeats flag. When
 * parsing fails partway, Config keeps the fields read so far; when decoding fails, it returns an
 * empty Config.
 */
package o

import android.util.Base64
import android.util.JsonReader
import java.io.IOException
import java.io.StringReader

class Version : Comparable<Version> {
    private val major = 1
    private val minor = 4
    private val patch = 32

    // major shl 16 or minor shl 8 or patch
    private val version = 66592

    /**
     * Any two instances compare as 0, in line with equals below, because every Version holds the
     * same numbers.
     */
    override operator fun compareTo(other: Version): Int = 0
    override fun toString(): String = "$major.$minor.$patch"
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is Version
    }

    /**
     * The hash is the packed value 1 shl 16 (65536) plus 4 shl 8 (1024) plus 32, which gives
     * 66592.
     */
    override fun hashCode(): Int = version

    /**
     * True when the given version is at or below 1.4.32: (1, 4, 32) and (1, 3, 99) give true,
     * while (1, 4, 33) and (2, 0, 0) give false, and any major of 0 or less gives true whatever
     * the rest.
     */
    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (major <= 0) {
            return true
        }
        if (1 != major) {
            return false
        }
        if (4 > minor) {
            return true
        }
        if (4 == minor) {
            if (32 >= patch) return true
        }
        return false
    }

    /**
     * Both constructors are private, so parse is the only way to obtain a Config.
     */
    class Config private constructor() {
        var key: String? = null
        var endpoint: String? = null
        var heartbeats: Boolean = false

        private constructor(key: String?, endpoint: String?, heartbeats: Boolean) : this() {
            this.key = key
            this.endpoint = endpoint
            this.heartbeats = heartbeats
        }

        companion object {
            @JvmStatic
            fun parse(cfg64: String?): Config {
                try {
                    // Flag 0 is Base64.DEFAULT, and Kotlin's String(ByteArray) decodes as UTF-8;
                    // invalid Base64 throws IllegalArgumentException, which the outer handlers
                    // turn into an empty Config.
                    val reader = JsonReader(StringReader(String(Base64.decode(cfg64, 0))))
                    reader.beginObject()
                    var key: String? = null
                    var endpoint: String? = null
                    var heartbeats = false

                    // Errors inside the object body are caught here, so whatever fields were read
                    // before the failure are still returned.
                    try {
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "key" -> key = reader.nextString()
                                "endpoint" -> {
                                    endpoint = reader.nextString()
                                    if (endpoint != null) {
                                        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
                                            endpoint = "https://$endpoint"
                                        }

                                        // The path is appended to whatever value arrived,
                                        // including one that already ends in a slash.
                                        endpoint = "$endpoint/api/ingest/v1/events"
                                    }
                                }
                                "flags" -> {
                                    // Only heartbeats is read from flags and other members are
                                    // skipped; a non-boolean heartbeats throws
                                    // IllegalStateException, keeping the values read before it.
                                    reader.beginObject()

                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "heartbeats" -> heartbeats = reader.nextBoolean()
                                            else -> reader.skipValue()
                                        }
                                    }

                                    reader.endObject()
                                }
                                else -> reader.skipValue()
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                    } catch (e: IllegalStateException) {
                    } catch (e: IOException) {
                    }

                    // A repeated name overwrites the earlier value, so the last occurrence wins.
                    return Config(key, endpoint, heartbeats)
                } catch (e: IllegalArgumentException) {
                } catch (e: IllegalStateException) {
                } catch (e: IOException) {
                }

                // Reached when decoding or beginObject fails, giving a null key, a null endpoint
                // and heartbeats false.
                return Config()
            }
        }
    }

    companion object {
        /**
         * Every Version equals every other, so comparing with CURRENT gives the same result as
         * comparing with a new instance.
         */
        @JvmField
        val CURRENT = Version()
    }
}
