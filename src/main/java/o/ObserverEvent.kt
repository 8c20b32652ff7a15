package o

/** An event an observer passes on through [ObserverEventDispatch]. */
class ObserverEvent
