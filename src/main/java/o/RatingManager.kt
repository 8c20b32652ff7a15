package o

import android.app.Application

/** The rating popup's launch tracking, called where the popup may be offered; the state is [InputValidator]'s. */
class RatingManager private constructor() {

    companion object {
        private val lazyInstance: Lazy<RatingManager> = lazy { RatingManager() }

        @JvmStatic
        fun instance(): Lazy<RatingManager> = lazyInstance

        @JvmStatic
        fun trackLaunch(manager: RatingManager, application: Application, packageName: String) =
            InputValidator.instance().trackLaunch(application, packageName)
    }
}
