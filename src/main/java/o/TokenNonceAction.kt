/*
 * On error, the payment fragment hides its loader. Otherwise a non-null token launches the payment
 * flow, with listeners bound to the fragment.
 */
package o

import androidx.appcompat.app.AppCompatActivity

internal class TokenNonceAction(private val fragment: PaymentFragment) : (ClientTokenResponse) -> Unit
{
    override fun invoke(response: ClientTokenResponse)
    {
        if (response.error != null) {
            PaymentFragment.hideLoader(fragment)
        }
        else {
            response.token?.let {
                // The cast requires the host activity to be an AppCompatActivity, or it throws.
                PaymentLauncher.launch(fragment.activity as AppCompatActivity, it, NonceCreatedListener(fragment), CancelListener(fragment), ErrorListener(fragment))
            }
        }
    }
}
