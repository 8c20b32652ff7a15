package o

import java.io.Serializable

/** The beneficiary of a transfer: name and IBAN. */
class CreditorInfo : Serializable {
    @JvmField var name: String? = null
    @JvmField var iban: String? = null

    override fun equals(other: Any?) = other is CreditorInfo && name == other.name && iban == other.iban

    override fun hashCode() = listOf(name, iban).hashCode()
}
