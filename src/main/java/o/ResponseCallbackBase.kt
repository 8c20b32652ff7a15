package o

import retrofit2.Call
import retrofit2.Callback

/** A Retrofit callback that keeps its call and the options (retry count) it was sent with. */
abstract class ResponseCallbackBase<T>(val call: Call<T>, val options: RequestOptions) : Callback<T>
