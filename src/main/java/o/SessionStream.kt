package o

/** Downloads a JSON file of the backend (`/sm/download/json`) into the given type, with the token of [tokenType]. */
class SessionStream : RequestSender() {
    inline fun <reified T> download(tokenType: TokenType, path: String, noinline onSuccess: (T) -> Unit, noinline onError: (ErrorResponse) -> Unit) =
        request(tokenType.scheme, path, ResponseParser(T::class.java, onSuccess, onError))
}
