package o

/** The statistics backend: categories, the spending per category and a category's spending per month. */
class StatisticsService : RequestSender() {
    fun <T> sendRequest(scheme: ApiConstants, path: String, request: ApiRequest<T>) = request(scheme, path, request)

    /** The user's spending in [categoryId] for each of the last 24 months, oldest first, into [viewModel]. */
    fun getDetails(viewModel: StatisticsDetailsViewModel, categoryId: String) {
        val userId = UserSession.instance.user?.userId?.toLong()
        sendRequest(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/ixmetor/wrapper/payments/details/1.0.0/$userId?categoryId=$categoryId",
            ApiRequest(
                Array<CategoryAmount>::class.java,
                { months: Array<CategoryAmount> -> viewModel.detailsLiveData.postValue(arrayListOf(*months)) },
                { error: ErrorResponse -> viewModel.errorLiveData.postValue(error) }
            )
        )
    }
}
