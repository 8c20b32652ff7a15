package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The top-up being started and how (in a shop or online, as a favourite), for the screens that follow. */
class ScreenNavigator : ViewModel() {
    val recharge: MutableLiveData<PhoneRecharge?> = MutableLiveData()
    var offline: Boolean = false
    var favourite: Boolean = false

    fun startRecharge(recharge: PhoneRecharge, offline: Boolean, favourite: Boolean) {
        this.recharge.value = recharge
        this.offline = offline
        this.favourite = favourite
    }

    /** Opens [screen] over the app's current one (the shoot & pay screen's tutorial). */
    fun showsDialog(screen: Screen) = Navigator.getInstance(null).navigate(screen)

    fun reset() {
        recharge.value = null
        offline = false
        favourite = false
    }

    companion object {
        /** [activity]'s one navigator model. */
        @JvmStatic
        fun getInstance(activity: androidx.fragment.app.FragmentActivity): ScreenNavigator =
            androidx.lifecycle.ViewModelProvider(activity)[ScreenNavigator::class.java]

        /** The app's navigator for [activity] (the points' map opens a point's details with it). */
        @JvmStatic
        fun forActivity(activity: androidx.fragment.app.FragmentActivity): Navigator = Navigator.getInstance(activity)
    }
}
