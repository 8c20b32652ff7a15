package o

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Each call to impl returns the calling thread's generator, so instances can be shared across
 * threads.
 */
internal class PlatformRandom : PlatformRandomBase() {

    // Backed by the random generator of the current thread
    override val impl: Random
        get() = ThreadLocalRandom.current()
}
