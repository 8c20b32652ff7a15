/*
 * Two overloads read or write a value of type V for a scheduleWithFixedDelay property.
 */
package o

interface fromNullable<T, V> {
    fun RemoteActionCompatParcelizer(property: scheduleWithFixedDelay<*>): V
    fun RemoteActionCompatParcelizer(property: scheduleWithFixedDelay<*>, value: V)
}
