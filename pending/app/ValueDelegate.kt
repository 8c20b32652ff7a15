package app

abstract class ValueDelegate<V> public constructor(initialValue:V) : PropertyDelegate<Any?, V> {
    var value: V = initialValue
    final override public fun getValue(property: PropertyInfo<*>): V {
        return value
    }
    /**
     * The value returned by beforeChange is ignored, so it cannot veto the update.
     */
    final override public fun setValue(property: PropertyInfo<*>, newValue: V) {
        beforeChange(property)
        value = newValue
    }
    /**
     * Called before the value of the property is changed.
     *
     * The returned value does not stop the change. By default this function returns `true`.
     *
     * @param property the metadata for the property
     */
    protected open fun beforeChange(property: PropertyInfo<*>): Boolean = true

}
