package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

/**
 * The contest flow's state. One made by [ContestViewModelProvider] shows an activity's contest data
 * (the [ContestCaptureControl]'s transaction id, attempts and result); the shared [instance] counts
 * the participation attempts made and keeps how the flow ended.
 */
class ContestViewModel private constructor(control: ContestCaptureControl) {

    val tid: MutableLiveData<String?> = control.transactionId.value
    val readCount: MutableLiveData<Int?> = control.attempts.value
    val result: MutableLiveData<ContestResult?> = control.result.value

    var attemptCount: Int = 0

    var status: ContestStatus = ContestStatus.NONE

    companion object {
        @JvmStatic
        val instance: ContestViewModel by lazy { ContestViewModel(ContestCaptureControl()) }

        @JvmStatic
        fun of(activity: FragmentActivity) = ContestViewModel(ContestControlProvider.getControl(activity))
    }
}
