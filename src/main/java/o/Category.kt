package o

/** A payment category of the backend's list (`/wrapper/categories`): its id and name. */
class Category(@JvmField val id: Int, @JvmField val description: String?)
