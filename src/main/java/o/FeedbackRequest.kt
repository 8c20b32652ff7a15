/*
 * Immutable record of an app rating, its source and type, written feedback and device details.
 */
package o

data class FeedbackRequest(
    val mobAppType: AppPlatform,
    val os: OsPlatform,
    val osVersion: String,
    val mobAppVersion: String,
    val deviceModel: String,
    val ratingScore: Int,
    val ratingSource: RatingSource,
    val ratingType: RatingType,
    val feedback: String
)
