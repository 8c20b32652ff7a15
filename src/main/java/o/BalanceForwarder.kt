package o

class BalanceForwarder(private val callback: (BalanceResponse?) -> Unit) : (Any?) -> Unit {
    override fun invoke(c: Any?) {
        // The non-nullable cast throws on null even though the callback accepts null.
        callback(c as BalanceResponse)
    }
}
