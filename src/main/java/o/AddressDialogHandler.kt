/*
 * Handles an address lookup reply. When the reply carries candidates, it hides the loader and
 * shows a fixed, non-draggable bottom sheet for the user to pick one. Otherwise it confirms the
 * reply directly or shows an error. Both paths share one FinalAddressResponseAction: it is called
 * directly on an "ok" reply, or handed to AddressPickListener for the sheet's confirm button. The
 * loader, its activity and its address info come from the AddressRequestAction that created this
 * handler.
 */
package o

import android.graphics.Color
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class AddressDialogHandler(val loader: AddressRequestAction) : Lambda<Unit>(1), (AddressResponse) -> Unit {
    override fun invoke(response: AddressResponse) {
        val l = loader.loader
        val onConfirm = FinalAddressResponseAction(this)

        // An empty candidate list is treated like a missing one and falls through to the ok/ko
        // check below.
        val candidates = response.candidates?.let { it.takeIf { it.isNotEmpty() } }
        if (candidates != null) {
            run { LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader) }
            val activityRealmDependencyDataSource = l.activity
            val addressData = mutableListOf<AddressListItem>()
            val nonNullInfo = l.addressInfo
            // The list is only filled when the address info is available
            if (nonNullInfo != null) {
                val city = nonNullInfo.label
                val street = nonNullInfo.region
                // Each item keeps its candidate's index, so list rows line up with candidates by
                // position. For example, label "A", region "B", street "S 1" and zip "100" give "A
                // - S 1 B, 100".
                candidates.forEachIndexed { index, candidate ->
                    addressData.add(AddressListItem(index, "${city} - ${candidate.street} ${street}, ${candidate.zipCode}"))
                }
            }

            //show the bottom sheet
            val onConfirmBottom = AddressPickListener(l, candidates, onConfirm)
            val context = activityRealmDependencyDataSource
            val dialog = BottomSheetDialog(context)
            // Back presses and outside taps do not dismiss the sheet.
            dialog.setCancelable(false)
            val view = activityRealmDependencyDataSource.layoutInflater.inflate(R.layout.bottom_fragment_address_list, null)
            view.setBackgroundColor(Color.TRANSPARENT)
            dialog.setContentView(view)
            val close = view.findViewById<ImageView>(R.id.bottom_close)
            close.setOnClickListener(AddressBottomSheet.DismissListener(dialog))
            val confirm = view.findViewById<Button>(R.id.check_code_continue)
            confirm.setOnClickListener(AddressBottomSheet.ConfirmListener(addressData, dialog, onConfirmBottom))
            val rv = view.findViewById<RecyclerView>(R.id.address_rv)
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            rv.adapter = AddressListAdapter(addressData)
            val bottomsheet = dialog.behavior
            bottomsheet.isDraggable = false
            dialog.show()
        } else {
            // A null city or street name compares unequal to "ok", so a reply missing either one
            // goes to showError.
            if (response.result?.city?.name.equals("ok", ignoreCase = true)
                && response.result?.street?.name.equals("ok", ignoreCase = true)
            ) {
                //return by confirm
                onConfirm(response)
            } else {
                //dismiss on ko
                l.showError()
            }
        }
    }
}
