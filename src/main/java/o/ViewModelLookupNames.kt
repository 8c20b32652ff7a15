package o

import androidx.lifecycle.ViewModel

// The view models that ViewModelLookup hands out and that no screen reads yet: empty in the code.
typealias AppActivity = com.ixmetor.albelor.base.BaseActivity

class DetailViewModel : ViewModel()
class ValuesViewModel : ViewModel()
class LoadViewModel : ViewModel()
class SessionModeViewModel : ViewModel()
class DownsamplingViewModel : ViewModel()
