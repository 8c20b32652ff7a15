package payment

import androidx.core.os.bundleOf

/** The product's choice for a partner that lists no products of its own: the same list, empty until the partner has some. */
class PhoneCardNameFragment : ProductOperatorFragment() {
    companion object {
        @JvmStatic
        fun newInstance(partnerId: String) = PhoneCardNameFragment().apply { arguments = bundleOf(PARTNER_ID to partnerId) }
    }
}
