package o

/**
 * Callback che inoltra la lista dei servizi ricevuta
 */
class StoreIdsCallback(private val perform: (Array<AlbeLorPointService>) -> Unit) : (Array<AlbeLorPointService>) -> Unit {

    /**
     * Passes the services through to the wrapped function unchanged.
     */
    override fun invoke(services: Array<AlbeLorPointService>) = perform.invoke(services)

}
