package o

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.File

/**
 * La classe [CertificatePinningConfig] definisce la configurazione
 * della SSL Pinning. Dopo aver definito l'oggetto [FirebaseRemoteConfig],
 * il campo [defaults] viene utilizzato per impostare i valori di default
 *
 */
class CertificatePinningConfig
{
    /** Indica la modalita della SSL Pinning **/
    internal var state: CertificateStatus? = null
    // Must be assigned before the listener chain runs; reading this lateinit property earlier
    // throws UninitializedPropertyAccessException.
    lateinit var remoteConfig: FirebaseRemoteConfig
    internal val defaults: MutableMap<String, Any> = LinkedHashMap()

    /** SSL Pinning gestione stati **/
    lateinit var mCertificatePinningHandler: (CertificateStatus?, File?) -> Unit
    // Called with true only when the DOWNLOAD state starts fetching the new certificate file.
    lateinit var mOnDownloadStarted: (isDownloading: Boolean) -> Unit
}
