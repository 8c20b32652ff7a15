/*
 * Function object passing each StatusRecord straight to the wrapped callback.
 */
package o

internal class StatusRecordForwarder(private val callback: (StatusRecord) -> Unit) :
    (StatusRecord) -> Unit {
    override fun invoke(record: StatusRecord) = callback(record)

}
