/*
 * Service value whose public constructor always starts it unselected; selection and name stay
 * private.
 */
package app

data class Service private constructor(
    val id: Int,
    val description: String?,
    private var selected: Boolean,
    private var name: String?
) {
  constructor(id: Int, description: String?, name: String?) : this(
      id,
      description,
      false,
      name
  )
}
