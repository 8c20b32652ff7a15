/*
 * Wraps navigation to the countries safety standard screen in a no-argument function that an
 * option can run later.
 */
package app

import o.Navigator as HostActivity
import androidx.fragment.app.FragmentActivity

class CountriesSafetyStandardAction(private final val activity: FragmentActivity) : Function0<Unit> {

    override fun invoke() {
        HostActivity.from(this.activity).navigate(Destination.ALBELOR_CARD_SETTINGS_COUNTRIES_SAFETY_STANDARD)
    }
}
