package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonElement

/** What the start brought, for the screens of the host: the default values and the app config. */
class StartupViewModel : ViewModel() {
    val defaultValues = MutableLiveData<List<StartUpDefaultValue>?>()
    val appConfig = MutableLiveData<JsonElement?>()

    companion object {
        @JvmStatic
        fun getInstance(activity: FragmentActivity): StartupViewModel =
            ViewModelProvider(activity).get(StartupViewModel::class.java)
    }
}
