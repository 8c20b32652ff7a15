/*
 * Supplies a fixed start and end date through DateProvider from one shared instance, which Holder
 * builds when the Lazy returned by instance() is first read. Its position and loadingState fields
 * are mutable state shared by every holder of that instance.
 */
package payment

import java.util.Calendar
import java.util.GregorianCalendar

class PendingCaptureDates private constructor() : DateProvider {

    companion object {

        private val lazyInstance: Lazy<PendingCaptureDates> = lazy { Holder.instance }

        fun instance(): Lazy<PendingCaptureDates> {
            return lazyInstance
        }

        fun newState(): PendingCaptureState {
            return PendingCaptureState()
        }

        fun newDetailBuilder(): PendingCaptureDetail.Builder {
            return PendingCaptureDetail.Builder()
        }
    }

    // Holds the single instance handed out by the lazy initializer
    private object Holder {
        val instance = PendingCaptureDates()
    }

    var position: Int = 0
    var loadingState: LoadingState = LoadingState.LOADING

    /**
     * A new calendar is built on each call, so a caller that changes the returned object does not
     * affect later results.
     */
    override fun startDate(): Calendar {
        return GregorianCalendar(2017, 2, 12, 12, 0, 1)
    }

    override fun endDate(): Calendar {
        return GregorianCalendar(2018, 11, 30, 23, 59, 1)
    }

}
