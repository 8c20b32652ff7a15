package o

/**
 * Callback per la get di store
 */
internal class StoreListCallback(private val converter: (Array<StorePoint>) -> Unit) : (Array<StorePoint>) -> Unit {

    /**
     * Passes the list through to the wrapped function unchanged.
     */
    override fun invoke(pointsList: Array<StorePoint>) = converter.invoke(pointsList)

}
