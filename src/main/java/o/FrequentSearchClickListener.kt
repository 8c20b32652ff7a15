package o

import android.view.View

/** The plain list's row click: it does nothing; the search screen gives each row its own action. */
class FrequentSearchClickListener(private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) = FrequentSearchAdapter.noOp()
}
