package app

import com.google.gson.Gson

/** Registration parameters that travel as a route parameter: their text is their JSON. */
open class RegistrationBase {
    override fun toString(): String = Gson().toJson(this)
}
