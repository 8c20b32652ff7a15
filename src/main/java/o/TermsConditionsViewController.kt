/*
 * Subclasses the base OS controller, forwarding activity, view model and lifecycle owner, and adds
 * no members.
 */
package o

import androidx.fragment.app.FragmentActivity as BaseActivity
import android.view.View
import androidx.lifecycle.LifecycleOwner

class TermsConditionsViewController(activity: BaseActivity, view: View, osVM: OsViewModel, viewLifecycleOwner: LifecycleOwner) : BaseOsController(activity, osVM, viewLifecycleOwner)
