package o

import o.CachedResponse.ResponseState
import java.util.HashMap

/**
 * Allows to check if the in memory cache is ready to be read.
 *
 * That is, when for each requested key a response exists
 * that is neither already read nor still loading.
 */
class ResponseStatusChecker {
    /**
     * Keyed by request key; a key that is absent counts as not ready in both checks below.
     */
    val responsesMap = HashMap<String, CachedResponse>()

    /**
     * Given a List of keys, checks all values referenced by the those keys,
     * and returns true if none of them is
     * either [ResponseState.READ] or [ResponseState.LOADING].
     *
     *
     * Returns `false` in all other cases, also when a key has no value.
     *
     * @return `true` or `false` based on the evaluation of all of the ResponseStates referenced by input keys.
     * @param keys a [List] containing all the keys which references values to be checked.
     * @see ResponseState
     */
    fun areAllReadOrLoading(keys: List<String>): Boolean {
        keys.let {
            // Despite the name, true only when every key has a response in neither READ nor
            // LOADING state; an empty key list gives true.
            return it.all { key ->
                responsesMap[key]?.let { response ->
                    response.state != ResponseState.READ && response.state != ResponseState.LOADING
                } ?: false
            }
        }
    }

    /**
     * Given a List of keys, checks all values referenced by the those keys,
     * and returns true if all of them are
     * [ResponseState.ERROR]s.
     *
     *
     * Returns `false` in all other cases.
     *
     * @return `true` or `false` based on the evaluation of all of the ResponseStates referenced by input keys.
     * @param keys a [List] containing all the keys which references values to be checked.
     * @see ResponseState
     */
    fun areAllError(keys: List<String>): Boolean {
        keys.let {
            // A missing key yields false, so every key must be present and in ERROR; an empty key
            // list gives true.
            return it.all { key -> responsesMap[key]?.let { response ->
                    response.state == ResponseState.ERROR
                } ?: false
            }
        }
    }
}
