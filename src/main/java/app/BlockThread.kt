/*
 * A thread that runs the given block once and drops its result.
 */
package app

class BlockThread(private val block: ()->Any) : Thread() {

    override fun run() {
        block()
    }
}
