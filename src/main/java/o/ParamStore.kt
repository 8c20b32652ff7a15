package o

import java.util.HashMap

/**
 * Interface for a parameter store used to save and retrieve values.
 */
interface ParamStore {
    /**
     * Stores the given parameters under the specified key.
     *
     * @param params The key value map to store.
     * @param key The key under which the parameters are stored.
     */
    fun save(params: HashMap<String, Any>, key: String)

    /**
     * Retrieves the parameters associated with the specified key.
     *
     * @param key The key used to retrieve the parameters.
     * @return The parameters associated with the specified key.
     */
    fun getParams(key: String): HashMap<String, Any>
}
