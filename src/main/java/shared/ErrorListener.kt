package shared

/** Hears the bill consumer SDK's errors (ResponseParser's malformed answers among them). */
interface ErrorListener {
    fun onError(error: SdkError)
}
