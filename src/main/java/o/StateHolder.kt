package o

/** The app's one shared state holder. */
class StateHolder {
    companion object {
        private val state = lazy { StateHolder() }

        @JvmStatic
        fun current(): StateHolder = state.value
    }
}
