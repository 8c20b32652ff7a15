package o

import android.content.Context
import com.ixmetor.albelor.IxmetorApplication

/** The application's context, for code that holds no activity (the 3-D Secure SDK's log file). */
object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = IxmetorApplication.getInstance()
}
