package o

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R
import java.io.Serializable

internal class ProductsClickListener(private val processor: PhoneCardFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val args = bundleOf()
        // A bundle only accepts serializable values, so the list and the callback lambda are cast;
        // a list type that is not serializable fails at this cast. The callback holds no screen, as the
        // saved back stack writes it out: the product goes to the current activity's payment model,
        // as onCaptureSelected does.
        args.putSerializable("products_key", processor.productList() as Serializable)
        args.putSerializable("selection_action", @JvmSerializableLambda { selectedProduct: Product ->
            (LoaderController.currentActivity() as? FragmentActivity)?.let { PaymentViewModelProvider.get(it).capture.value = selectedProduct }
        } as Serializable)
        processor.findNavController().navigate(R.id.action_PSPhoneCardFragment_to_PSSelectProductFragment, args)
    }
}
