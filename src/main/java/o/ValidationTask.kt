package o

/** An antifraud evaluation's answer, as [ValidationRunnable] reads it ([passed]). */
typealias ValidationResponse = AFTXEvaluateResponse

/** Evaluates the operation again ([ValidationRunnable]) for the profile screen whose view model gets the outcome. */
class ValidationTask(val repository: ProfileScreen)

/** An evaluation that can't be had publishes nothing. */
object ValidationErrorCallback : () -> Unit {
    override fun invoke() = Unit
}
