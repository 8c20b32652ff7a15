package o

/** A call's success as [UiThreadForwarder] receives it: it hides the loader and hands it on, reading nothing of it. */
class SuccessResult
