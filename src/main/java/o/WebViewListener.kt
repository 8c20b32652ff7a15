package o

/** What the bill SDK's web checkout ([MeteringAction]) tells its host. */
interface WebViewListener {
    fun onResult(result: CheckoutResult)
    fun onClose()
    fun onTimeout()
}
