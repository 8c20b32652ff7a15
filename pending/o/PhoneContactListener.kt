/*
 * Copies a picked contact's number into the phone field.
 */
package o

class PhoneContactListener internal constructor(
    private val fragment: FastChargeFragment
) : OnContactSelectedListener {

    override fun onContactSelected(contact: Contact?) {
        val phoneText = fragment.phoneNumberText
        if (phoneText != null) {
            // Drops the +39 prefix and every space, non-breaking ones included
            val number = contact?.number
                ?.replace("+39", "", false)
                ?.let { Regex("\u00a0").replace(it, "") }
                ?.let { Regex(" ").replace(it, "") }
            // Every "+39" is removed, not just a leading one, so "+39 333 123" becomes "333123". A
            // null contact or number empties the field.
            phoneText.text = number
        }
    }
}
