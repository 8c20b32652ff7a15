package o

import java.io.Serializable

/** The error of a start that can't go on: its title, message, code and offered actions. */
class StartUpError : Serializable {
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var code: Int = 0
    @JvmField var actions: HashMap<ErrorAction, String?>? = null

    fun setTitle(title: String?) {
        this.title = title
    }
}
