package o

import androidx.lifecycle.Observer
import it.albelor.profile.R

/**
 * Callback di osservazione per il salvataggio andato a buon fine.
 * Segnala la riuscita del salvataggio con un dialog e torna alla schermata precedente.
 *
 * @property fragment Fragment che contiene la pagina di [ConfirmEmailFragment].
 *
 */
class ConfirmEmailSuccessObserver<T>(
        private val fragment: ConfirmEmailFragment
) : Observer<T> {

    /**
     * @param element Risultato notificato.
     */
    override fun onChanged(element: T) {
        // Per correttezza, controllo se il risultato fornito sia nullo oppure
        // non abbia il tipo corretto.
        val result: SaveResult = element as? SaveResult? ?: return

        // Mostra un dialog nel quale indicare il salvataggio andato a buon fine.
        DialogHelper.show(fragment.activity, ErrorDialogConfig(
                title = fragment.getString(R.string.data_updated),
                message = fragment.getString(R.string.changes_saved),
                iconType = IconType.GREEN_CHECK
        ))

        // Ritorna alla schermata precedente; the outcome is handled once, not again by the next verification screen.
        ConfirmEmailFragment.viewModelOf(fragment)?.successState?.value = null
        fragment.emailScreen?.onBackPressedResult()
    }
}
