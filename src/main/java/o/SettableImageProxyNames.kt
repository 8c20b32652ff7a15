package o

/** The card notification settings' JSON, as its Gson adapter ([SettableImageProxyAdapter]) names it. */
typealias ImageProxyBundle = app.CardNotificationParams

/** The type of its operation list. */
typealias ListTypeToken = app.CardStateListType
