package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The token calls of the login: with Basic credentials, or with headers and a JSON body. */
interface LoginService {
    @POST
    fun postNormal(@Url url: String, @QueryMap query: Map<String, String>, @Header("Authorization") credentials: String): Call<JsonElement>

    @POST
    fun post(@Url url: String, @QueryMap query: Map<String, String>, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<JsonElement>
}
