/*
 * On any service error, tells the payment fragment to hide its loader.
 */
package o

internal class ErrorHideLoaderAction(private val fragment: PaymentFragment) : (ServiceError) -> Unit
{
    override fun invoke(error: ServiceError)
    {
        PaymentFragment.hideLoader(fragment)
    }
}
