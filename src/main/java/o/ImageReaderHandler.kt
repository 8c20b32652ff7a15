package o

/** Ignores the error of a failed request. */
object ImageReaderHandler : (ApiError) -> Unit {

    /**
     * Failures are deliberately swallowed, so an error leaves the current state unchanged.
     */
    override fun invoke(result: ApiError) {
        // do nothing
    }

}
