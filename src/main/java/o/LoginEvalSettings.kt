package o

/** How long (seconds) the antifraud evaluation of a login may take (start-up default afmLoginEvalDelay). */
object LoginEvalSettings {
    @JvmStatic
    var delay: Int = 6
        private set

    @JvmStatic
    fun setDelay(delay: Int) {
        this.delay = delay
    }
}
