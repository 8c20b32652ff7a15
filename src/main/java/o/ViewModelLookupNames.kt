package o

import androidx.lifecycle.ViewModel

// The view models that ViewModelLookup hands out; no screen reads them, and they hold nothing.
typealias AppActivity = com.ixmetor.albelor.base.BaseActivity

class DetailViewModel : ViewModel()
class ValuesViewModel : ViewModel()
class LoadViewModel : ViewModel()
class SessionModeViewModel : ViewModel()
class DownsamplingViewModel : ViewModel()
