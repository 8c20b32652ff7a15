package o

import java.io.Serializable

/** The fields (tag and value) a payment must carry on to its later rounds. */
class RequiredFields : Serializable {
    class RequiredField(var tag: String? = null, var value: String? = null) : Serializable
}
