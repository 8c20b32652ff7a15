package o

import androidx.lifecycle.ViewModel

/** The activity-scoped error state that [ErrorViewModelProvider] hands out; its callers read nothing from it yet. */
class ErrorViewModel : ViewModel()
