package o

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

/** The Gson adapter that writes a member: that of the value's own class, or of the declared [type] for none. */
object TypeAdapterResolver {
    @Suppress("UNCHECKED_CAST")
    fun <T> adapterFor(gson: Gson, type: Class<T>, value: Any?): TypeAdapter<T> =
        (if (value != null && value.javaClass != type) gson.getAdapter(value.javaClass) else gson.getAdapter(type)) as TypeAdapter<T>

    /** The adapter of a generic declared [type] (a list of models): Gson's own for it. */
    fun <T> adapterForType(gson: Gson, type: TypeToken<T>, value: Any?): TypeAdapter<T> = gson.getAdapter(type)
}
