package app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the login screens: the login's view model, shared with the host activity, and its
 * presenter; after the credentials, a session without PCI token goes on with the user's claims.
 */
abstract class BaseLoginFragment : Fragment() {
    val profileViewModel: ResultViewModel by lazy { ViewModelProvider(requireActivity()).get(ResultViewModel::class.java) }

    val loginController: LoginController by lazy { LoginController(profileViewModel, requireActivity()) }

    /** Whether the action that asked for the login runs once it is done. */
    var executePostLoginLambda: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pciMode = profileViewModel.pciMode ?: MutableLiveData<PciMode?>().also { profileViewModel.pciMode = it }
        pciMode.value = null
        pciMode.observe(this) { if (it == PciMode.NOPCI) loginController.sessionState.loginService.tokensReady() }
    }

    /** Forgets the login's state: a later login screen starts from nothing. */
    fun clearCache() {
        profileViewModel.pciMode?.value = null
        profileViewModel.loginData.value = null
        profileViewModel.loginError.value = null
        profileViewModel.sessionData.value = null
        profileViewModel.profileData.value = null
    }
}
