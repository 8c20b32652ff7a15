package app

import android.content.Context

/** Runs the login's encrypted-credential work with [apiService]; [owner] is the view model it works for. */
class ProcessingHelper(val apiService: ApiService?, val context: Context?) {
    var owner: ResultViewModel? = null
}
