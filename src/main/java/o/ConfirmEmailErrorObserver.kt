package o

import androidx.lifecycle.Observer
import it.albelor.profile.R

/**
 * Callback di osservazione per gli errori del salvataggio.
 * Segnala l'errore con un dialog e, se richiesto, torna alla schermata precedente.
 *
 * @property fragment Fragment che contiene la pagina di [ConfirmEmailFragment].
 *
 */
class ConfirmEmailErrorObserver<T>(
        private val fragment: ConfirmEmailFragment
) : Observer<T>  {

    /**
     * @param element Risultato notificato.
     */
    override fun onChanged(element: T) {
        // Per correttezza, controllo se il risultato fornito sia nullo oppure
        // non abbia il tipo corretto.
        val result = element as? ErrorResult? ?: return

        // Mostra un dialog di errore generico.
        DialogHelper.show(fragment.activity, ErrorDialogConfig(
                title = fragment.getString(R.string.generic_error_title),
                message = fragment.getString(R.string.generic_error),
                iconType = IconType.RED_X
        ))
        // The error is handled once, not shown again when the screen's view is made anew.
        ConfirmEmailFragment.viewModelOf(fragment)?.errorState?.value = null

        // Controllo se la finestra di modifica mail era stata chiamata dallo stack di nav sotto, quindi non dal profile
        if (SessionStore.current().navAction != null) {

            // Ritorna allo stack di navigazione
            // (tornando alla schermata "emailChangeScreen").
            fragment.emailScreen?.onBackPressedResult()

        }
    }
}
