package app

import android.app.Activity

/** The prepaid-card (NCP) client of the host activity: whose card data the loader gets. */
class NcpService private constructor(val activity: Activity?) {
    companion object {
        @JvmStatic
        fun from(activity: Activity?) = NcpService(activity)
    }
}
