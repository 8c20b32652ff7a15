package o

/** One setting of o/ThreadChecker.kt: the index of the check it belongs to, its key and its value. */
class ThreadEntry(val index: String, val key: String?, val value: String?)

/** The keys that o/ThreadChecker.kt reads. */
enum class ThreadKey(val value: String) { SUGGEST("suggest"), BLOCK_SDK("block_sdk"), SDK_VERSION("sdk_version") }

/** The outcome of o/ThreadChecker.kt, the most severe first. */
enum class ResultCode { ERROR, SDK_NOT_SUPPORTED, UPDATE_OPTIONAL, NOTHING }

/** One check's outcome in o/ThreadChecker.kt. */
class EvalResult(val index: Int) {
    var result: ResultCode? = null
    var sdkVersion: String? = null
}

/** Orders o/ThreadChecker.kt's outcomes by severity, so the most severe comes first. */
object EvalResultComparator : Comparator<EvalResult> {
    override fun compare(a: EvalResult, b: EvalResult): Int =
        compareValues(a.result, b.result)
}
