/*
 * Exposes three Lazy holders; reading each one's value first creates its own MutableLiveData.
 */
package o

import androidx.lifecycle.ViewModel

class ExposureViewModel : ViewModel() {

    val liveData1 = lazy { ExposureLiveData1() }

    val liveData2 = lazy { ExposureLiveData2() }

    val liveData3 = lazy { ExposureLiveData3() }
}
