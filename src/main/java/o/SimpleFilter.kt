package o

import android.view.View

/** An amount bound of the movements' filters (0.0: no bound). */
class SimpleFilter(name: String?, isSelected: Boolean = false, view: View? = null, var amount: Double = 0.0) :
    Filter(name, isSelected, view)
