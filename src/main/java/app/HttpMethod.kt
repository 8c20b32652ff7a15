package app

/** The HTTP methods of the backend calls, by the name a request gives (OkHttp's Request.method()). */
enum class HttpMethod(val type: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE"),
}
