package o

import java.io.Serializable

/** The contact-center line of the start-up status screen. */
class ContactCenterInfo(@JvmField var text: String? = null) : Serializable
