package o

/** Told which of a contact's numbers the user picked (the numbers' screen and its list name it StateListener). */
interface PhoneSelectionListener {
    fun onPhoneSelected(number: String) {}

    fun onPhoneSelected(detached: ContactPhone) = onPhoneSelected(detached.number)

    fun onPhoneNumberSelected(phone: ContactPhone?) {
        phone?.let { onPhoneSelected(it) }
    }
}
