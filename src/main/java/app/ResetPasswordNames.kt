package app

import com.ixmetor.albelor.R

/** The reset-password confirm's names in this package: the screen, and the home section that the flow returns to. */
typealias ResetPasswordFragment = o.ResetPasswordFragment

enum class NavigationSection(val id: Int) { HOME(R.id.homeFragment) }

/** The destination that a flow goes back to once done (home's). */
var o.Navigator.homeCheck: Int?
    get() = homeDestinationId
    set(value) {
        homeDestinationId = value
    }
