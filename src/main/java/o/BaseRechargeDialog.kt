package o

import android.app.Activity
import it.albelor.paymentsection.R

/**
 * The in-shop recharge's form screens: the activity that routes them on ([quirkKey]) and the
 * check of the holder's fields.
 */
open class BaseRechargeDialog(val quirkKey: Activity) {

    /**
     * Marks each field that is empty or malformed with its error and returns true when all pass;
     * the mail is asked for only by [RechargeType.T_RECHARGE_PLICK].
     */
    fun isValid(
        name: EditTextHolder,
        surname: EditTextHolder,
        fiscalCode: EditTextHolder,
        phone: EditTextHolder,
        mail: EditTextHolder,
        type: RechargeType,
    ): Boolean {
        val checks = mutableListOf(name to "NAME", surname to "NAME", fiscalCode to "FISCALCODE", phone to "PHONECODE")
        if (type == RechargeType.T_RECHARGE_PLICK) checks.add(mail to "EMAIL")
        var valid = true
        for ((field, rule) in checks) {
            val ok = FieldLayout.validate(field.editText?.text?.toString(), rule)
            field.error = if (ok) null else quirkKey.getString(R.string.t_ricarica_holder_field_error)
            valid = valid && ok
        }
        return valid
    }
}
