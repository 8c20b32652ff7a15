package o

import android.content.Context
import android.util.AttributeSet

/**
 * The registration form's pager: o/PagingView.kt (with paging disabled, only the
 * code moves it, not a swipe) under the name that the registration screen and its layout use.
 */
class RegistrationViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PagingView(context, attrs)
