package o

/**
 * Decides whether the rating popup is offered: loads the rating config when it is missing, then
 * checks how often and how long ago the popup was shown; answers through [onShowRating].
 */
class RatingController {

    lateinit var onShowRating: (isShowed: Boolean) -> Unit

    fun show() {
        when (InputValidator.instance().fetchState(OsPlatform.ANDROID.toString())) {
            RatingState.ACTIVE -> shouldShow()
            RatingState.NONE -> fetchRatingConfig()
            else -> onShowRating(false)
        }
    }

    private fun shouldShow() {
        var doShow = false
        InputValidator.instance().config?.retry?.let { retry ->
            if (InputValidator.instance().popupShownCount < (retry.number ?: 0) &&
                InputValidator.instance().daysSinceInstall > (retry.timeDays ?: 0)) {
                doShow = true
                InputValidator.instance().incrementEventTriggeredTimes()
                InputValidator.instance().updateTimestamp()
            }
        }
        onShowRating(doShow)
    }

    private fun fetchRatingConfig() {
        ApiClient().send(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/acme/sm/download/json/1.0.0?fileName=acmewallet",
            ApiCallback(RatingResponse::class.java, RatingResponseDeserializer(), { ratingResponse: RatingResponse ->
                InputValidator.instance().config = InputValidator.instance().gsonProvider.value.fromJson(ratingResponse.toString(), RatingConfig::class.java)
                show()
            }, { onShowRating(false) })
        )
    }
}
