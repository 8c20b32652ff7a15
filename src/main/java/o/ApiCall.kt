package o

typealias ApiCall<T> = retrofit2.Call<T>
typealias ApiResponse<T> = retrofit2.Response<T>
