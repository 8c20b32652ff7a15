package o

/** The statistics backend: categories and the spending per category. */
class StatisticsService : RequestSender() {
    fun <T> sendRequest(scheme: ApiConstants, path: String, request: ApiRequest<T>) = read(scheme, path, request)
}
