package o

import java.io.Serializable

/**
 * One row of the bill preview: its label and value. A field with a tag is one the user types in
 * (its view carries the tag); the amount and the closing row have none.
 */
class BillField(var label: String, var value: String, var tag: String? = null) : Serializable
