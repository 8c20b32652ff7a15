package o

/** A request's outcome as the loader's callbacks receive it: they only close the loader, reading nothing of it. */
class RequestResult
