package o

import java.util.TreeMap

/** An entry of o/CaptureSession.kt's list; no file reads a member of it. */
class CaptureCallbackContainer

/**
 * The rating prompt's retry that o/CaptureSession.kt's State reads under "rating.retry": after how
 * many days, and how many times (o.RetryOptions is the start-up error's labels).
 */
class RatingRetry(val timeDays: Int?, val number: Int?)

/** The rating prompt's settings: the Android and iOS tags and the retry. */
class CaptureCallbackConverter(val androidTags: String?, val iosTags: String?, val retry: RatingRetry)

/** The rating configuration that o/CaptureSession.kt's State gives. */
class CameraDeviceStateCallbacks(val rating: CaptureCallbackConverter)

/** The cities by province name that o/CaptureSession.kt's StateCallback gives. */
class CitiesByProvince(val cities: TreeMap<String, MutableList<City>>) {

    class City(
        val cityName: String?,
        val regionName: String?,
        val provinceName: String?,
        val licensePlate: String?,
        val cadastralCode: String?
    ) {
        val province: String? get() = provinceName
    }
}

/** What the session's callbacks hand on (o/AttrCallback.kt, o/IssueBurstCaptureRequestForwarder.kt ...); none is read. */
class CaptureRequests
class BurstCaptureRequest
class ComboDeviceState
class CaptureCallback
class CaptureCallbackProvider
