package o

import com.ixmetor.albelor.base.BaseActivity
import it.albelor.paymentsection.R

/**
 * The in-shop recharge's form screens: the activity that routes them on ([quirkKey], also
 * [activity]) and the check of the holder's and the card's fields.
 */
open class BaseRechargeDialog(val quirkKey: BaseActivity) {

    val activity: BaseActivity get() = quirkKey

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
        return check(checks)
    }

    /**
     * The card's step: the IBAN (asked for only by [RechargeType.T_RECHARGE], Plick cards have
     * none), the card's 16-digit number, the user's phone and mail and the QR code's name.
     */
    fun validateFields(
        iban: EditTextHolder,
        pan: EditTextHolder,
        phone: EditTextHolder,
        email: EditTextHolder,
        qrCodeName: EditTextHolder,
        type: RechargeType,
    ): Boolean {
        val checks = mutableListOf(pan to "PAN", phone to "PHONECODE", email to "EMAIL", qrCodeName to "NAME")
        if (type == RechargeType.T_RECHARGE) checks.add(0, iban to "IBAN")
        return check(checks)
    }

    private fun check(checks: List<Pair<EditTextHolder, String>>): Boolean {
        var valid = true
        for ((field, rule) in checks) {
            val text = field.editText?.text?.toString()
            val ok = if (rule == "PAN") text?.matches(PAN) == true else FieldLayout.validate(text, rule)
            field.error = if (ok) null else quirkKey.getString(R.string.t_ricarica_holder_field_error)
            valid = valid && ok
        }
        return valid
    }

    private companion object {
        val PAN = Regex("^[0-9]{16}$")
    }
}
