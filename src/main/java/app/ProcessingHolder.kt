package app

import androidx.lifecycle.MutableLiveData
import o.ErrorDetails

/**
 * Where a screen hands in the LiveData that takes the errors of a token refresh: while that LiveData
 * has an active observer (BaseActivity's auth-error handling), a failed refresh is posted there, not
 * to the caller's callback.
 */
class ProcessingHolder {
    val liveData = MutableLiveData<MutableLiveData<ErrorDetails>>()

    companion object {
        private val instance = ProcessingHolder()

        @JvmStatic
        fun current(): ProcessingHolder? = instance
    }
}
