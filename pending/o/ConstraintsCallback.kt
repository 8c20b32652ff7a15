/*
 * Passes the product constraints it receives straight to the home fragment for display.
 */
package o

/** The constraints callback. */
class ConstraintsCallback(private val fragment: HomeFragment) : Callback {
    override fun onResult(constraints: ProductConstraints) {
        fragment.showConstraints(constraints)
    }
}
