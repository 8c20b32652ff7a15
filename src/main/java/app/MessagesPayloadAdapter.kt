/*
 * Converts a MessagesPayload to and from a JSON object with Gson, naming each field by a numeric
 * id from FieldIdWriter or FieldIdReader instead of by a property name. write sends config,
 * callback, control, messages and count through adapters that AdapterHelper picks from the
 * declared type and the value. read starts from a fresh MessagesPayload() and sets only the fields
 * whose ids appear. Fields that never appear keep whatever that constructor gives them.
 */
package app

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class MessagesPayloadAdapter(
	private val gson: Gson,
	private val idReader: FieldIdReader,
	private val idWriter: FieldIdWriter
) : TypeAdapter<Any>(), GeneratedAdapter {

	@Throws(IOException::class)
	override fun write(writer: JsonWriter, value: Any?) {
		// A null payload is written as JSON null, not as an empty object.
		if (value == null) {
			writer.nullValue()
			return
		}
		// Any non-null value that is not a MessagesPayload fails this cast with
		// ClassCastException.
		val payload = value as MessagesPayload
		val gson = gson
		val idWriter = idWriter
		writer.beginObject()
		if ((payload as Any) !== payload.config) {
			idWriter.writeId(writer, 29)
			AdapterHelper
				.adapterFor(gson, PayloadConfig::class.java, payload.config)
				.write(writer, payload.config)
		}
		if ((payload as Any) !== payload.callback) {
			idWriter.writeId(writer, 171)
			AdapterHelper
				.adapterFor(gson, PayloadCallback::class.java, payload.callback)
				.write(writer, payload.callback)
		}
		if ((payload as Any) !== payload.control) {
			idWriter.writeId(writer, 17)
			AdapterHelper
				.adapterFor(gson, PayloadControl::class.java, payload.control)
				.write(writer, payload.control)
		}
		if ((payload as Any) !== payload.messages) {
			idWriter.writeId(writer, 54)
			AdapterHelper
				.adapterForType(gson, PayloadMessageListType(), payload.messages)
				.write(writer, payload.messages)
		}
		if ((payload as Any) !== payload.count) {
			idWriter.writeId(writer, 206)
			// javaObjectType selects the boxed Integer adapter, so a null count can be handled
			// instead of needing a primitive int.
			AdapterHelper
				.adapterFor(gson, Int::class.javaObjectType, payload.count)
				.write(writer, payload.count)
		}

		writer.endObject()
	}

	@Throws(IOException::class)
	override fun read(reader: JsonReader): Any? {
		// A JSON null in place of the whole object is consumed, and null is returned instead of an
		// empty payload.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue()
			return null
		}

		val readerResult = MessagesPayload()
		val gson = gson
		val idReader = idReader
		reader.beginObject()
		while (reader.hasNext()) {
			val nextId = idReader.readId(reader)
			// The peek comes after readId, so it looks at the value token that belongs to this id.
			val isNextNonNull = reader.peek() != JsonToken.NULL
			// Unknown ids fall to the else branch, whose skipValue drops the whole value, nested
			// objects included, so later fields still parse.
			when (nextId) {
				47 -> {
					if (isNextNonNull) {
						readerResult.callback = gson
							.getAdapter(PayloadCallback::class.java)
							.read(reader)
					} else {
						readerResult.callback = null
						// An explicit null clears the field, and nextNull must consume it so the
						// reader moves on to the next name.
						reader.nextNull()
					}
					continue
				}

				91 -> {
					if (isNextNonNull) {
						readerResult.count = gson.getAdapter(
							Int::class.javaObjectType
						).read(reader)
					} else {
						readerResult.count = null
						reader.nextNull()
					}
					continue
				}

				93 -> {
					if (isNextNonNull) {
						readerResult.config =
							gson.getAdapter(PayloadConfig::class.java)
						.read(reader)
					} else {
						readerResult.config = null
						reader.nextNull()
					}
					continue
				}

				149 -> {
					if (isNextNonNull) {
						readerResult.control =
							gson.getAdapter(PayloadControl::class.java)
						.read(reader)
					} else {
						readerResult.control = null
						reader.nextNull()
					}
					continue
				}

				233 -> {
					if (isNextNonNull) {
						readerResult.messages =
							gson.getAdapter(PayloadMessageListType()).read(reader)
					} else {
						readerResult.messages = null
						reader.nextNull()
					}
					continue
				}

				else -> reader.skipValue()
			}
		}
		// This is reached only once hasNext is false, and it closes the object opened by
		// beginObject.
		reader.endObject()
		return readerResult
	}
}
