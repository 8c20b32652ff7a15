package app

import androidx.lifecycle.MutableLiveData

// Creates the data source for each request and publishes it through liveResult.
class ItemResultFactory : ResultFactory.Base<Int, Item>()
{
    lateinit var maxResolution: MaxResolution
    lateinit var resolutions: Resolutions
    lateinit var activeCallback: ActiveCallback
    private var listener: ImageListener? = null

    val liveResult = MutableLiveData<Resource<Item>>()
    /**
     * Each call replaces the held listener, so only the newest result is kept and posted; the
     * lateinit properties must be set first or this throws.
     */
    override fun createResult(): ResultFactory<Int, Item> {
        listener = ImageListener(maxResolution, resolutions, activeCallback)
        // postValue delivers on the main thread later, so observers may see the listener after it
        // is returned.
        liveResult.postValue(listener)
        return listener!!
    }

}
