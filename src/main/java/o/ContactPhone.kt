package o

import it.albelor.helpers.utils.Aggregation

/** One phone number of a contact, with the label of its type ("Casa", "Cellulare" ...). */
class ContactPhone(val type: String, val number: String) : Aggregation.Item
