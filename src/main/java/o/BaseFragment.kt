package o

import android.content.Context

import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

abstract class BaseFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Refreshed on each attach; the weak reference keeps the shared provider from holding the
        // context alive.
        app.ContextHolder.getInstance().context = WeakReference(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
