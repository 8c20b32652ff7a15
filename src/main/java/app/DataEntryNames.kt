package app

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** An entry as its Gson adapter (DataEntryTypeAdapter) reads and writes it. */
class DataEntry {
    @JvmField var details: EntryDetails? = null
    @JvmField var text: String? = null
    @JvmField var flag: Boolean? = null
    @JvmField var content: o.EntryContent? = null
    @JvmField var state: EntryState? = null
    @JvmField var number: Long? = null
}

class EntryDetails

class EntryState

/** A Gson adapter that names its fields by integer keys. */
interface KeyedAdapter

/** Writes the JSON name of a field key: the field's own name. */
class FieldKeyWriter(private val names: Map<Int, String>) {
    fun writeKey(writer: JsonWriter, key: Int) { writer.name(names.getValue(key)) }

    fun writeId(writer: JsonWriter, key: Int) = writeKey(writer, key)
}

/** Reads a JSON name and gives its field key, -1 for a name it doesn't know. */
class FieldKeyReader(private val keys: Map<String, Int>) {
    fun readKey(reader: JsonReader): Int = keys[reader.nextName()] ?: -1

    fun readId(reader: JsonReader): Int = readKey(reader)
}

object MethodLookupHelper {
    /** The adapter of the value's own class, or of the declared class for a null value. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun adapterFor(gson: Gson, declared: Class<*>, value: Any?): TypeAdapter<Any?> =
        gson.getAdapter(value?.javaClass ?: declared) as TypeAdapter<Any?>

    /** Told when a check finds the app's process compromised (a hooking framework loaded or on the stack). */
    interface Callback {
        fun run()
    }

    /** The device checks as flags, 0 when none fails: 0x10 a debugger attached, 0x04 a check that could not run. */
    @JvmStatic
    fun runChecks(callback: Callback): Int {
        var result = if (android.os.Debug.isDebuggerConnected()) 0x10 else 0
        when (o.IntegrityChecker.getInstance().check().first) {
            o.IntegrityChecker.Result.COMPROMISED -> callback.run()
            o.IntegrityChecker.Result.ERROR -> result = result or 0x04
            else -> {}
        }
        return result
    }
}
