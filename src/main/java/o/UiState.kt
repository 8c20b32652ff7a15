package o

/** A value handed once to a screen; [peek] reads it without using it up. */
class Event<T>(private val content: T) {
    fun peek(): T = content
}

/** What a payment screen is told to do next. */
sealed class UiState {
    object PaymentSuccess : UiState()
    object OpenCloseActivity : UiState()
}
