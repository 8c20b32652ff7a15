package o

/** Carries a result on to [ResetResultForwarder], which hands on only [result]. */
class ResultWrapper(val result: Any?)
