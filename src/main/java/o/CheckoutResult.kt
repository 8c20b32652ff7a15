package o

/** How the bill SDK's web checkout ([MeteringAction]) ended, read from its last page's address. */
enum class CheckoutResult { SUCCESS, FAILURE, CANCELED }
