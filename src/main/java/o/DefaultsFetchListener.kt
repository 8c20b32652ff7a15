package o

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Al completamento del task il Listener inserisce nella mappa [CertificatePinningConfig.defaults]
 * lo stato di default della SSL Pinning e la usa per impostare
 * i valori di default di [FirebaseRemoteConfig]
 */
internal class DefaultsFetchListener(
    val settings: CertificatePinningConfig,
    val activity: Activity
) : OnCompleteListener<Void> {
    /**
     * First step of the chain; if this task fails, defaults, fetch and handler are all skipped.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            // The default pinning state is ACTIVE, keyed by the enum constant name.
            settings.defaults[RemoteConfigKey.CERTIFICATE_PINNING.name] = CertificateStatus.ACTIVE.name
            // Bound to the activity, so the callback is dropped if the activity stops before
            // completion.
            settings.remoteConfig.setDefaultsAsync(settings.defaults)
                .addOnCompleteListener(activity, DefaultsSetListener(this))
        }
    }
}
