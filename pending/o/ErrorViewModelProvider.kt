package o

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ErrorViewModelProvider {
    @JvmStatic
    fun obtain(activity: getSupportButtonTintList): ErrorViewModel =
        ViewModelProvider(activity as ViewModelStoreOwner).get(ErrorViewModel::class.java)
}
