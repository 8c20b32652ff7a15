package o

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage

import java.io.File
import java.util.Locale

/**
 * Il listener legge il parametro di [FirebaseRemoteConfig]
 * che regola la SSL Pinning e agisce in base al suo valore:
 * - [CertificateStatus.ACTIVE] : si notifica lo stato all'handler senza file
 * - [CertificateStatus.DOWNLOAD] : si scarica il nuovo certificato
 * - [CertificateStatus.SUSPENDED] : si notifica lo stato all'handler senza file
 *
 * Un valore non riconosciuto equivale a [CertificateStatus.ACTIVE].
 */
internal class CertificateUpdateListener(
    private val outer: DefaultsSetListener
)
    : OnCompleteListener<Boolean> {
    /**
     * Failed tasks are ignored: no state is set and no handler is called.
     */
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // Upper-cased so the remote value matches the enum constant names whatever case it was
            // entered in.
            val certificateStatus: String = outer.outer.settings.remoteConfig.getValue(RemoteConfigKey.CERTIFICATE_PINNING.certificate)
                .asString().uppercase(Locale.getDefault())

            try {
                // valueOf throws on an unknown or empty string; the catch falls back to ACTIVE so
                // the handler is still notified.
                outer.outer.settings.state = CertificateStatus.valueOf(certificateStatus)
            } catch (e: Exception) {
                outer.outer.settings.state = CertificateStatus.ACTIVE
            }

            // state has just been assigned a non-null value, so the else branch is not reached.
            when (outer.outer.settings.state) {
                CertificateStatus.ACTIVE -> {
                    /** Non sono necessari file **/
                    outer.outer.settings.mCertificatePinningHandler(outer.outer.settings.state, null)
                }

                CertificateStatus.DOWNLOAD -> {
                    lateinit var network: CertificateDownloader

                    /**
                     * Si inizializza il modulo per l'effettuazione del download
                     */
                    network = CertificateDownloader.instance
                    // Storage is set on the shared downloader instance before its reference is
                    // read below.
                    network.storage = FirebaseStorage.getInstance()

                    /***
                     * Si notifica l'avvio del download
                     */
                    outer.outer.settings.mOnDownloadStarted(true)

                    network = CertificateDownloader.instance

                    // Captured once and passed to both listeners, so success and failure report to
                    // the same handler.
                    val certificateHandler = outer.outer.settings.mCertificatePinningHandler

                    val storageRef = network.storage.reference
                    val pathReference = storageRef.child("certificate/cert_new.crt")

                    // Each download writes to a new temp file, which the success listener
                    // receives.
                    val localFile = File.createTempFile(
                        "cert_new",
                        "crt"
                    )

                    pathReference.getFile(localFile)
                        .addOnSuccessListener(CertificateSuccessListener(certificateHandler, localFile))
                        .addOnFailureListener(CertificateFailureListener(certificateHandler))
                }

                CertificateStatus.SUSPENDED -> {
                    outer.outer.settings.mCertificatePinningHandler(outer.outer.settings.state, null)
                }

                else -> {}
            }
        }
    }
}
