package app

class ItemSequenceBuilder {
companion object {
    @JvmStatic
    fun <T> fromBlock(block: TwoArgFunction<in YieldScope<in T>, in ResumeCallback<in UnitValue>, out Any?>): ItemSequence<T> {
        return object : ItemSequence<T> {
            /**
             * Each call to iterator() starts the block again from the beginning, so separate
             * iterations are independent.
             */
            override fun iterator(): Iterator<T> {
                // The iterator serves as both the scope and the continuation of the block
                val iterator = YieldIterator<T>()
                iterator.nextStep = CoroutineFactory.createUnintercepted(block, iterator, iterator)
                return iterator
            }
        }
    }
}
}
