/*
 * Plain data holder whose fields are all mutable and default to false or null.
 */
package o

data class Label (
    var constant: Boolean = false,
    var key: String? = null,
    var message: String? = null,
    var title: String? = null,
    var value: String? = null,
    private var isIconVisible: Boolean? = false
)
