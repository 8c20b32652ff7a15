package app

import com.google.gson.JsonElement
import retrofit2.Call

/** The token call of a refresh, read (executed) by TokenRefreshManager. */
class CallHolder(@JvmField val read: Call<JsonElement>)
