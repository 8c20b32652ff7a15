package o

import android.view.View
import android.widget.TextView

/** The transfer screens' sender IBAN: shown in its value view, joined to its label so that accessibility services read them together. */
object LabelUtils {
    @JvmStatic
    fun setLabelStyle(label: TextView, value: TextView) {
        value.text = UserSession.instance.userProfile?.cardList()?.firstOrNull()?.cardIban
        if (value.id == View.NO_ID) value.id = View.generateViewId()
        label.labelFor = value.id
    }

    @JvmStatic
    fun linkLabel(label: TextView, value: TextView) = setLabelStyle(label, value)

    @JvmStatic
    fun styleIbanPair(label: TextView, value: TextView) = setLabelStyle(label, value)
}
