package app

// The content repository's load callbacks (app/CardLoadedCallback.kt, app/CardErrorCallback.kt,
// app/ItemsLoadedCallback.kt, app/ItemsErrorCallback.kt) under the names they use.

/** A failed content load: the request's error answer. */
typealias LoadError = o.ErrorResponse
