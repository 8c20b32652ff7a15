package o

/** Makes sure the partner catalogue (downloaded at the start) is there before it is read. */
class CachedImageLoader {
    /** Calls [onLoaded] when the catalogue holds partners, [onError] when it has none. */
    fun load(onLoaded: () -> Unit, onError: () -> Unit) {
        if (!PartnerRegistry.Instance.partnersList.isNullOrEmpty()) onLoaded() else onError()
    }
}
