package o

import androidx.fragment.app.Fragment

// Names that o/Annotated.kt and o/ManualPaymentPagerAdapter.kt call.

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
