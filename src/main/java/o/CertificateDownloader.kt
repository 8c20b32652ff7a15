package o

import com.google.firebase.storage.FirebaseStorage

/** The one downloader of the pinning update: the storage that the new certificate file comes from. */
class CertificateDownloader private constructor() {
    lateinit var storage: FirebaseStorage

    companion object {
        @JvmStatic
        val instance = CertificateDownloader()
    }
}
