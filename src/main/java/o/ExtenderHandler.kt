/*
 * Function object that passes each ResultData unchanged to the wrapped callback.
 */
package o

class ExtenderHandler(private val callback: (ResultData) -> Unit) : (ResultData) -> Unit {
    override fun invoke(result: ResultData) {
        callback.invoke(result)
    }
}
