package o

class BalanceForwarder(private val callback: (BalanceResponse?) -> Unit) : (Any?) -> Unit {
    override fun invoke(c: Any?) {
        // The nullable cast passes null through, since the callback accepts null.
        callback(c as BalanceResponse?)
    }
}
