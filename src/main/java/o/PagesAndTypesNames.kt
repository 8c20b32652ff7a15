package o

import android.database.DataSetObservable
import androidx.fragment.app.Fragment

// Names that o/Annotated.kt, o/ManualPaymentPagerAdapter.kt and o/ProxyConverter.java call.

/** What a type of [Annotated.Type] is made from: a class or a type parameter. */
interface newSequentialExecutor

/** One type argument of an [Annotated.Type]. */
class isDone

/** The manual payment's first page. */
class FirstPageFragment : Fragment() {
    companion object {
        fun newInstance() = FirstPageFragment()
    }
}

/** The manual payment's second page. */
class SecondPageFragment : Fragment() {
    companion object {
        fun newInstance() = SecondPageFragment()
    }
}

/** The holder whose [delegate] tells its observers that the data changed. */
class ProxyHost {
    @JvmField val delegate = DataSetObservable()
}
