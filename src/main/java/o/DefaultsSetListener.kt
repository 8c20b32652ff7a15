package o

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Il listener scarica e attiva i parametri di [FirebaseRemoteConfig]
 * e passa a [CertificateUpdateListener] la lettura del parametro
 * [RemoteConfigKey.CERTIFICATE_PINNING]
 */
internal class DefaultsSetListener(
    val outer: DefaultsFetchListener
)
    : OnCompleteListener<Void> {
    /**
     * The fetch starts only after the defaults are applied; if any earlier step fails, the chain
     * stops with no notification.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            outer.settings.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(outer.activity, CertificateUpdateListener(this))
        }
    }
}
