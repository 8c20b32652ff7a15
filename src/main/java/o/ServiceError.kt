package o

/** A backend call's error as the loader and payment callbacks of o/ name it: [ErrorInfo], as `app.ServiceError` is. */
typealias ServiceError = ErrorInfo
