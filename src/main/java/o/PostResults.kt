package o

/** The outcome of a JsonPoster post. */
class PostResults {
    class Response(val result: JsonPoster.Result, val output: String)
}
