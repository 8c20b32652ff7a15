package app

import java.util.Random

abstract class DelegatingRandom : BaseRandom() {
    /** Returns the next pseudorandom number.  */
    final override fun nextInt():Int = random.nextInt()

    /** Returns a pseudorandom number made of [bitCount] random low bits, or 0 when [bitCount] is 0.  */
    final override fun  nextBits(bitCount:Int):Int =
        ((random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31))


    /**
     * Every random number read by this class comes from this source.
     */
    abstract val random:Random

}
