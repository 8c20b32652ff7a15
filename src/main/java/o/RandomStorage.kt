package o

import java.util.Random

// Keeps one Random per thread.
class RandomStorage internal constructor() : ThreadLocal<Random>() {

    /**
     * The first get on a thread creates a fresh Random, and later gets on that thread reuse it.
     */
    public override fun initialValue(): Random {
        return Random()
    }
}
