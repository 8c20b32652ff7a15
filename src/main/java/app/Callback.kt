package app

import o.ErrorResponse

/** Outcome of a backend call: the answer, or the error. */
interface Callback<T> {
    fun onSuccess(result: T)

    fun error(error: ErrorResponse)
}
