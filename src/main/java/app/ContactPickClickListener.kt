/*
 * Opens the system contact picker from the fragment, first asking for the contacts permission when
 * the device requires it at runtime.
 */
package app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.ContactsContract
import android.view.View
import androidx.core.content.ContextCompat

internal class ContactPickClickListener(
    private val fragment: FastChargeFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.context?.let {
            // Before API 23, permissions are granted at install, so the picker opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(it, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        100
                    )

                    // This click ends here. The permission result comes back to the fragment under
                    // request code 100.
                    return
                }
            }

            // The chosen contact returns to the fragment's activity result under request code
            // 1001.
            fragment.startActivityForResult(Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), 1001)
        }
    }

}
