package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

/**
 * Factory for the lazy holder; each call returns a new, empty MutableLiveData.
 */
internal object LiveDataInitializer : Lambda<MutableLiveData<Any>>(0), () -> MutableLiveData<Any> {
    public override fun invoke(): MutableLiveData<Any> = MutableLiveData()
}
