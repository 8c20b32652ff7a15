/*
 * Holds fixed string keys as companion constants; @JvmStatic also exposes each one as a static
 * getter, so Java callers can read them without going through Companion.
 */
package o

class ResponseKeys {
    companion object {
        @JvmStatic
        val idMessageKey = "idMessage"
        @JvmStatic
        val titleKey = "title"
        @JvmStatic
        val messageKey = "message"
        @JvmStatic
        val a4sIdKey = "a4sid"
        @JvmStatic
        val a4sTitleKey = "a4stitle"
        @JvmStatic
        val a4sContentKey = "a4scontent"
        @JvmStatic
        val a4sSysIdKey = "a4ssysid"
        @JvmStatic
        val a4sUrlKey = "a4surl"
        @JvmStatic
        val landingKey = "landing"
        @JvmStatic
        val psd2TxIdKey = "psd2TxId"
        @JvmStatic
        val tppNameKey = "tppName"
        @JvmStatic
        val psd2TypeKey = "psd2type"
    }
}
