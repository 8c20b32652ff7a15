/*
 * Models a property read through two receivers. The indexed get, invoke and propertyGetter all
 * reach one Getter, which the SoftValue wrapper builds on demand. get passes both receivers to
 * that getter's call, and the Getter's own invoke routes back through the owning property's get.
 */
package common

import java.lang.reflect.Field

open class TwoReceiverPropertyImpl<D, E, V>(container: DeclarationContainer, descriptor: DescriptorInfo) : PropertyImplBase<V>(container, descriptor), TwoReceiverProperty<D, E, V> {

    private val getter: ReflectionLazy.SoftValue<Getter<D, E, V>> = ReflectionLazy.SoftValue { Getter(this) }

    final override fun propertyGetter(): PropertyImplBase.GetterBase<V> {
        return getter.invoke()
    }

    operator fun get(receiver: D, receiver2: E): V {
        return getter.invoke().call(receiver, receiver2)
    }

    override fun invoke(receiver: D, receiver2: E): V {
        return get(receiver, receiver2)
    }

    class Getter<D, E, V>(property: TwoReceiverPropertyImpl<D, E, out V>) : PropertyImplBase.GetterBase<V>(), TwoReceiverGetter<D, E, V> {
        /**
         * The constructor takes `out V` so it also accepts a property with a narrower value type,
         * and the unchecked cast gives target the exact V that its returns need.
         */
        @Suppress("UNCHECKED_CAST")
        private val target: TwoReceiverPropertyImpl<D, E, V> = property as TwoReceiverPropertyImpl<D, E, V>

        override fun ownerProperty(): PropertyImplBase<V> {
            return target
        }

        override fun invoke(receiver: D, receiver2: E): V {
            return target[receiver, receiver2]
        }
    }

    init {
        // Lazily resolves the backing field when the descriptor has one; the result is not kept.
        lazy(LazyThreadSafetyMode.PUBLICATION) {
            if (descriptorValue.invoke().hasField()) fieldValue.invoke() as Field else null
        }
    }
}
