package o

/** A payment category of the backend's list (`/wrapper/categories`): its id and name. */
class Category(val id: Int, val description: String?)
