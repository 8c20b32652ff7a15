package o

import androidx.activity.OnBackPressedCallback

/**
 * Callback personalizzato per il pulsante Indietro del dispositivo.
 * Chiude il dialog eventualmente aperto prima di tornare indietro.
 *
 * Se è presente un'azione di navigazione (cambio email) e la schermata di cambio email
 * è disponibile, il pulsante "Indietro" deve fare il pop-up dello stack DI NAVIGAZIONE
 * tornando alla schermata da cui l'utente è arrivato.
 * Altrimenti il pulsante "Indietro" deve fare il pop-up dello stack DELL'ACTIVITY.
 *
 * @property fragment Fragment che contiene la pagina di [ConfirmEmailFragment].
 *
 */
class ConfirmEmailBackPressedCallback(
        private val fragment: ConfirmEmailFragment
) : OnBackPressedCallback(true) {

    /**
     * Invocato quando viene premuto il pulsante Indietro del dispositivo.
     */
    override fun handleOnBackPressed() {

        // Controllo se è stata avviata una schermata di cambio email.
        if (SessionStore.current().navAction != null) {

            // Se si... ...quando torna indietro dalla schermata DI CONFERMA EMAIL (che in questo caso è richiamata
            // direttamente dal fragment "emailScreen"), ritorna allo stack di navigazione
            // (tornando alla schermata "emailScreen").

            // Chiude dialog.
            ConfirmEmailFragment.viewModelOf(fragment)
                    ?.dismissState?.value = null

            // Torna indietro nel flow di navigazione all'interno del fragment.
            fragment.emailScreen?.let {
                // When a navigation action exists and the email screen is set, the back press
                // stays inside that flow and the activity stack is not touched.
                it.onBackPressedResult()
                return
            }
        }

        // Altrimenti... ...ritorna allo stack dell'activity.

        // Per correttezza, controllo se l'activity è nulla.
        val activity = fragment.activity ?: return

        // Chiude dialog.
        ConfirmEmailFragment.viewModelOf(fragment)
                ?.dismissState?.value = null

        // Torna indietro nel flow di navigazione all'interno dell'activity.
        NavigationManager.getInstance(activity).navController.navigateUp()
    }
}
