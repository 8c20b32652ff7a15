/*
 * Request progress as a status plus a private message. The companion holds four shared instances,
 * so each factory call returns the same object. loading() and loadingFirst() both carry RUNNING
 * and "Running" yet are separate objects, so only reference comparison tells them apart.
 */
package o

class RequestState(val status: Status, private val msg: String) {

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        private var LOADED = RequestState(Status.SUCCESS, "Success")
        private var LOADING = RequestState(Status.RUNNING, "Running")
        private var LOADING_FIRST = RequestState(Status.RUNNING, "Running")
        private var FAILED = RequestState(Status.FAILED, "Failed")

        fun loadingFirst(): RequestState {
            return LOADING_FIRST
        }

        fun failed(): RequestState {
            return FAILED
        }

        fun loading(): RequestState {
            return LOADING
        }

        fun loaded(): RequestState {
            return LOADED
        }
    }
}
