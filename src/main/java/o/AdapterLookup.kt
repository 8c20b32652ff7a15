package o

import com.google.gson.Gson
import com.google.gson.TypeAdapter

/** Picks the adapter that writes a field's value: its runtime class's where it has a value, else the declared one's. */
object AdapterLookup {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun adapterForClass(gson: Gson, type: Class<*>, value: Any?): TypeAdapter<Any?> =
        gson.getAdapter(value?.javaClass ?: type) as TypeAdapter<Any?>
}
