package o

/** Told which of a contact's numbers the user picked. */
interface PhoneSelectionListener {
    fun onPhoneSelected(number: String)
}
