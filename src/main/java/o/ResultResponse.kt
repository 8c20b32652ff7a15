/*
 * Serializable pair of a nullable result and message, both null when built.
 */
package o

import java.io.Serializable

class ResultResponse private constructor(
    @JvmField var result: Int?,
    @JvmField var message: String?
) : Serializable {

    constructor() : this(null, null)

}
