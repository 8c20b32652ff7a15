/*
 * Declares the backend's Retrofit calls, each given its URL and headers per call and returning the
 * raw JSON answer.
 */
package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/** The backend calls: a path (relative to the base URL) with its headers and JSON body. */
interface ApiService {
    @GET
    fun get(@Url url: String, @HeaderMap headers: Map<String, String>): Call<JsonElement>

    /**
     * The URL may be relative to the base URL.
     */
    @POST
    fun post(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonElement>

    @PUT
    fun put(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonElement>

    @HTTP(method = "DELETE", hasBody = true)
    fun delete(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonElement>
}
