/*
 * Holds a state LiveData that LiveDataFactory creates on first access.
 */
package o

import androidx.lifecycle.ViewModel

class PisAuthorizeViewModel : ViewModel() {
    val state by lazy(LiveDataFactory)
}
