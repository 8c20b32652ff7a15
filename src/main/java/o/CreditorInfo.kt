package o

import java.io.Serializable

/** The beneficiary of a transfer: name and IBAN. */
class CreditorInfo : Serializable {
    @JvmField var name: String? = null
    @JvmField var iban: String? = null
}
