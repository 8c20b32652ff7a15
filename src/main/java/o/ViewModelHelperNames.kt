package o

import androidx.lifecycle.ViewModel

// The activity's view models that o/ViewModelHelper.kt hands out and no first-commit file declares: no screen reads them yet.
class InfoViewModel : ViewModel()

class HistoryViewModel : ViewModel()
