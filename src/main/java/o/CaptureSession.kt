/*
 * Holds the listener interfaces the capture session hands its results to, plus two Gson
 * deserializers that work independently of each other. State reads the nested "rating" and "retry"
 * objects into a rating configuration. StateCallback turns an array of city records into a map
 * keyed by province. Neither deserializer touches the session's list or shares any state.
 */
package o

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.TreeMap

class CaptureSession {
  var list = ArrayList<CaptureCallbackContainer>()

  /** Told of each image by o/IconParcelizerCallback.kt, which drops the image. */
  fun interface IconParcelizer {
    fun handle()
  }

  // The parts that the session's callbacks hand each result on to (o/IntegerCallback.kt, o/TokenCallback.kt ...).
  interface Description {
    fun handle(image: ImageProxy)
    fun bind()
  }

  interface Reader {
    fun write()
    fun bind(image: ImageProxy)
  }

  interface Writer {
    fun read()
    fun handle(card: Card)
  }

  interface Item {
    fun handle(image: ImageProxy)
  }

  interface Parcelizer {
    fun process(image: ImageProxy)
    fun processTidResponse(response: BurstCaptureRequest)
  }

  interface Queue {
    fun handle(image: ImageProxy)
    fun read(response: CaptureRequests)
  }

  interface ActionReceiver {
    fun write()
    fun bind(value: Boolean)
  }

  interface Metadata {
    fun read(state: ComboDeviceState)
    fun process(image: ImageProxy)
  }

  interface Receiver {
    fun process(callback: CaptureCallback)
    fun write(image: ImageProxy)
  }

  class State : JsonDeserializer<Any?> {
    /**
     * A null input or a missing "rating" or "retry" object still gives a result: every value along
     * that missing path becomes null, so RatingRetry(null, null) is built.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Any {
      val dis = json?.let {
        JsonFields.read(it.asJsonObject, "rating")
      }
      val retry = dis?.let {
        JsonFields.read(it, "retry")
      }
      val timeDays = retry?.let {
        // A present key is read through JsonFields.getInt with -1 as the fallback, while an absent
        // key leaves the value null. This lets a caller tell "not sent" apart from a value.
        if (it.has("timeDays")) return@let Integer.valueOf(
          JsonFields.getInt(
            it,
            "timeDays",
            -1
          )
        )
        null
      }
      var retryNumber = retry?.let {
        if (it.has("number")) return@let Integer.valueOf(
          JsonFields.getInt(
            it,
            "number",
            -1
          )
        )
        null
      }

      val retryDelay = RatingRetry(timeDays, retryNumber)

      var androidTags = dis?.let {
        JsonFields.getString(it, "android", null)
      }

      var iosTags = dis?.let {
        JsonFields.getString(it, "ios", null)
      }

      return CameraDeviceStateCallbacks(CaptureCallbackConverter(androidTags, iosTags, retryDelay))
    }

  }

  class StateCallback : JsonDeserializer<Any> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Any {
      // The TreeMap keeps provinces in ascending name order. A null or primitive input leaves the
      // map empty.
      val entity = TreeMap<String, MutableList<CitiesByProvince.City>>()
      if (json != null && !json.isJsonPrimitive) {
        for (item in json as JsonArray) {
          val cityName = JsonValues.getOptionalPermission(item.asJsonObject, "cityName", null)
          val regionName = JsonValues.getOptionalPermission(item.asJsonObject, "regionName", null)
          val provinceName = JsonValues.getOptionalPermission(item.asJsonObject, "provinceName", null)
          val licensePlate = JsonValues.getOptionalPermission(item.asJsonObject, "licensePlate", null)
          val cadastralCode = JsonValues.getOptionalPermission(item.asJsonObject, "cadastralCode", null)
          val city = CitiesByProvince.City(
            cityName,
            regionName,
            provinceName,
            licensePlate,
            cadastralCode
          )

          addCity(entity, city)
        }
      }
      return CitiesByProvince(
        entity
      )
    }

    // Adds the city to the list of its province, creating the list when the province is new.
    private fun addCity(
      map: TreeMap<String, MutableList<CitiesByProvince.City>>,
      city: CitiesByProvince.City
    ) {

      // In the first call, a city with a null province is dropped and the map stays empty.
      if (map.isEmpty()) {
        city.province?.let { map[it] = mutableListOf<CitiesByProvince.City>(city) }
        return
      }

      var contains = false
      var res = ""

      // A match sets contains to false and breaks, so contains ends true only when no key equals
      // the province. For example, with keys {"Milano", "Roma"}, "Torino" never matches and gets a
      // new list, while "Roma" stops the loop with res = "Roma".
      for (key in map.keys) {
        if (key == city.province) {
          contains = false
          res = key
          break
        } else {
          contains = true
        }
      }

      // A city with a null province never matches a key. It reaches this branch, and the let then
      // skips it, so such cities are never stored.
      if (contains) {
        val list = mutableListOf<CitiesByProvince.City>(city)
        city.province?.let { map[it] = list }
      } else if (map[res] != null) {
        map[res]!!.add(city)
      }
    }

  }
}
