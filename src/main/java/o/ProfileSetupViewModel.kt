/*
 * Both LiveData fields are created only on first access, by the factory objects handed to lazy.
 */
package o

import androidx.lifecycle.ViewModel

class ProfileSetupViewModel : ViewModel() {
    val loginErrorData by lazy(ErrorLiveDataFactory)
    val tokenData by lazy(TokenLiveDataFactory)
}
