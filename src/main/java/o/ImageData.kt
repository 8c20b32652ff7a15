package o

/** An image's data, handed to the callbacks that wait for it. */
class ImageData() {
    /** An empty image's data: its four values unset, [defaults] marking those left at their default. */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, defaults: Int) : this()
}
