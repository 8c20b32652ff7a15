/*
 * Subclassing TypeToken keeps HashMap<String, String> as a generic type at runtime, for Gson to
 * deserialize into.
 */
package o

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
