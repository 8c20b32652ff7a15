/*
 * Three enum constants each carry a private string value. Nested inside are a holder class whose
 * observer passes one keyed entry of an observed SparseArray to a converter, and static helpers
 * that build a FaqFragment with its type in the arguments and send a tracking call. A generic
 * class creates one value lazily and keeps it.
 */
package o

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import androidx.lifecycle.Observer

enum class SupportedSurfaceCombination private constructor(private val pinningValue: String) {
    ACTIVE("active"),
    SUSPENDED("suspended"),
    DOWNLOAD("download");



    class CompareAspectRatiosByDistanceToTargetRatio constructor(val context: Context) {

        class ArrayObserver<T> constructor(
            private val key: Int,
            private val converter: (SynchronizedCaptureSession.StateCallback) -> Any?
        ) : Observer<SparseArray<SynchronizedCaptureSession.StateCallback>> {
            override fun onChanged(array: SparseArray<SynchronizedCaptureSession.StateCallback>?) {
                // Returns without calling the converter when the array is null or has no entry at
                // key; for example, key 3 with entries only at 1 and 2 does nothing.
                val state = array?.get(key) ?: return
                // The converter's result is discarded, so only its side effects matter.
                converter.invoke(state)
            }
        }

        companion object {

            @JvmStatic
            fun createFaqFragment(faqType: FaqType): FaqFragment {
                val fragment = FaqFragment()
                val args = Bundle()
                // The type is stored under "faq_type", so code reading these arguments needs the
                // same key.
                args.putSerializable("faq_type", faqType)
                fragment.arguments = args
                return fragment
            }


            @JvmStatic
            fun logFaq(faqId: Int, activity: Activity) {
                val session =
                    ActivityScope.from(activity).owner
                val analytics =
                    AspectRatioLegacyApi21Quirk.get(session)
                analytics.track(
                    AnalyticsPage.FAQ_DETAILS,
                    null,
                    arrayOf(faqId.toString())
                )

            }
        }
    }


    /**
     * Creates the value on first access from the given argument and keeps it;
     * later calls return the same value.
     */
    open class CompareSizesByArea<T, A> constructor(creator: (A) -> T) {

        @Volatile
        private var instance: T? = null
        private var converter: ((A) -> T)? = creator

        fun getInstance(arg: A): T {
            // The volatile read outside the lock skips locking once the value exists. The second
            // check inside the lock keeps two racing threads from both creating a value.
            return instance ?: synchronized(this) {
                instance ?: converter!!.invoke(arg).also {
                    instance = it
                    // Clearing the creator releases whatever it captured. The argument of every
                    // later call is ignored, so the first caller's argument decides the value.
                    converter = null
                }
            }
        }

    }
}
