/*
 * Holds ten nullable strings for an app download entry; link_ios, testo_app and qr are private.
 */
package o

class AppDownloadInfo (
    val testo_punti_vendita: String?,
    val link_android: String?,
    val icona: String?,
    val titolo_app: String?,
    val icona_cell: String?,
    val testo: String?,
    private val link_ios: String?,
    private val testo_app: String?,
    val info: String?,
    private val qr: String?
)
