package o

// Stores the typed address in the view model and passes it on.
internal class EmailSaveAction(private val listener: EmailSaveListener) : () -> Unit {
    override fun invoke() {
        // The view model is written before submitting, so it already holds the address the request
        // sends.
        val profileViewModel = listener.capture.profileViewModel
        profileViewModel.newEmail.value = listener.newEmail.text.toString()
        listener.capture.readyRequest?.submit(listener.newEmail.text.toString())
    }
}
