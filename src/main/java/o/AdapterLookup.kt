package o

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

/** Picks the adapter that writes a field's value: its runtime class's where it has a value, else the declared one's. */
object AdapterLookup {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun adapterForClass(gson: Gson, type: Class<*>, value: Any?): TypeAdapter<Any?> =
        gson.getAdapter(value?.javaClass ?: type) as TypeAdapter<Any?>

    @JvmStatic
    fun forClass(gson: Gson, type: Class<*>, value: Any?) = adapterForClass(gson, type, value)

    @JvmStatic
    fun forValue(gson: Gson, type: Class<*>, value: Any?) = adapterForClass(gson, type, value)

    @JvmStatic
    fun adapterFor(gson: Gson, type: Class<*>, value: Any?) = adapterForClass(gson, type, value)

    @JvmStatic
    fun resolve(gson: Gson, type: Class<*>, value: Any?) = adapterForClass(gson, type, value)

    /** A generic type (a list's) keeps its declared adapter, which knows the element type. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun adapterForType(gson: Gson, type: TypeToken<*>, value: Any?): TypeAdapter<Any?> =
        (if (type.type is Class<*>) adapterForClass(gson, type.rawType, value) else gson.getAdapter(type)) as TypeAdapter<Any?>

    @JvmStatic
    fun forType(gson: Gson, type: TypeToken<*>, value: Any?) = adapterForType(gson, type, value)
}
