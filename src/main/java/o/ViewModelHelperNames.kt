package o

import androidx.lifecycle.ViewModel

// The activity's view models that o/ViewModelHelper.kt hands out; no screen reads them, and they hold nothing.
class InfoViewModel : ViewModel()

class HistoryViewModel : ViewModel()
