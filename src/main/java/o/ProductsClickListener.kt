package o

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import it.albelor.paymentsection.R
import java.io.Serializable

internal class ProductsClickListener(private val processor: PhoneCardFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val args = bundleOf()
        // A bundle only accepts serializable values, so the list and the callback lambda are cast;
        // a list type that is not serializable fails at this cast.
        args.putSerializable("products_key", processor.productList() as Serializable)
        args.putSerializable("selection_action", { selectedProduct: Product ->
            processor.onCaptureSelected(selectedProduct)
        } as Serializable)
        processor.findNavController().navigate(R.id.action_PSPhoneCardFragment_to_PSSelectProductFragment, args)
    }
}
