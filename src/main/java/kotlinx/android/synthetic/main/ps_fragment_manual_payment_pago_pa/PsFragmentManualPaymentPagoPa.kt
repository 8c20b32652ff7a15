// The synthetic view properties of layout ps_fragment_manual_payment_pago_pa (Kotlin Android
// Extensions, which no longer exists), written out as lookups in the fragment's view.
package kotlinx.android.synthetic.main.ps_fragment_manual_payment_pago_pa

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import it.albelor.paymentsection.R

/**
 * Each property repeats findViewById under requireView() on every read. Reads before the view
 * exists or after it is destroyed throw, and a caller using a view several times should keep it in
 * a local.
 */
val Fragment.manual_payment_pago_pa_iv_photo_green: ImageView
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_iv_photo_green)

val Fragment.manual_payment_pago_pa_continue: Button
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_continue)

val Fragment.manual_payment_pago_pa_first_field_info: ImageView
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_first_field_info)

val Fragment.manual_payment_pago_pa_second_field_info: ImageView
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_second_field_info)

/**
 * The container is the TextInputLayout wrapper. The EditText inside it has its own id and its own
 * property below, rather than being reached through the container.
 */
val Fragment.manual_payment_pago_pa_first_field_container: TextInputLayout
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_first_field_container)

/**
 * This returns the same EditText that the first container wraps, found by its own id.
 */
val Fragment.manual_payment_pago_pa_first_field: EditText
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_first_field)

/**
 * Second field: the container and the EditText are looked up separately, the same way as for the
 * first field.
 */
val Fragment.manual_payment_pago_pa_second_field_container: TextInputLayout
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_second_field_container)

val Fragment.manual_payment_pago_pa_second_field: EditText
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_second_field)

/**
 * Third field: only this one has no info ImageView property in this layout's list.
 */
val Fragment.manual_payment_pago_pa_third_field_container: TextInputLayout
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_third_field_container)

/**
 * The EditText is cast from the view at this id, so the id must refer to an EditText or a subclass
 * of it.
 */
val Fragment.manual_payment_pago_pa_third_field: EditText
    get() = requireView().findViewById(R.id.manual_payment_pago_pa_third_field)
