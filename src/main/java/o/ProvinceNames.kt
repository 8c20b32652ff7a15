package o

/** The provinces' loader of [ProvinceViewModel]: the geography service. */
typealias ProvinceLoader = core.GeoService

/** The provinces (/wrapper/ncp/provinces, [core.GeoService.getProvinces]) as the code-and-name entries that [ProvinceViewModel] keeps. */
fun core.GeoService.load(onResult: (Array<CameraSettings>) -> Unit, onError: (ErrorResponse) -> Unit) =
    getProvinces({ onResult(arrayOf(*it)) }, onError)
