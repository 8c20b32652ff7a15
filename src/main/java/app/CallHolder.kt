package app

import com.google.gson.JsonElement
import retrofit2.Call

/** The token call of a refresh, which TokenRefreshManager executes. */
class CallHolder(@JvmField val tokenCall: Call<JsonElement>)
