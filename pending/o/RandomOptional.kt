/*
 * Supplies each calling thread its own Random through a private RandomStorage.
 */
package o

import java.util.Random

class RandomOptional : Optional() {

    private val implStorage: RandomStorage = RandomStorage()

    override fun random(): Random {
        return implStorage.get()
    }
}
