package o

/** The keys of the purchase event's values. */
enum class TrackingKey { REVENUE, CONTENT_TYPE, CURRENCY }
