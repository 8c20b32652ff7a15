/*
 * Single-method callback that receives one Int and can be written as a lambda.
 */
package app

fun interface IntResultListener {
    fun onResult(result: Int)
}
