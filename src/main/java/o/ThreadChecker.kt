/*
 * Reduces a digit string and a list of indexed key/value entries to one ResultCode. Each non-zero
 * digit selects the entries at its one-based position, and evaluate turns them into an EvalResult.
 * The results are sorted with EvalResultComparator, and the first one's code is returned. Both
 * fields must be set through the two-argument constructor before calling result.
 */
package o

import android.nfc.FormatException
import java.util.ArrayList

open class ThreadChecker {
    private var digits: String? = null
    private var threads: ArrayList<ThreadEntry>? = null

    constructor(digits: String?, threads: ArrayList<ThreadEntry>?) {
        this.digits = digits
        this.threads = threads
    }

    constructor()

    fun result(): ResultCode? {
        val results = ArrayList<EvalResult>()
        // An empty entry list returns NOTHING before the digits are even checked.
        if (this.threads!!.size == 0)
            return ResultCode.NOTHING

        // An empty string or any character outside 0-9 gives ERROR.
        if (!this.digits!!.matches(Regex("[0-9]+")))
            return ResultCode.ERROR

        for (i in 0 until this.digits!!.length)
            // Digits act as switches by position: "102" evaluates indexes 1 and 3, and each zero
            // skips its position.
            if (this.digits!![i] != '0')
                results.add(evaluate(this.threads!!, i + 1))

        if (results.size == 0)
            return ResultCode.NOTHING

        results.sortWith(EvalResultComparator)

        return results[0].result
    }

    companion object {
        /**
         * A SUGGEST or BLOCK_SDK value other than exactly "true" or "false" marks ERROR. For
         * SDK_VERSION, the last matching entry's value is kept.
         */
        private fun evaluate(threads: ArrayList<ThreadEntry>, index: Int): EvalResult {
            val result = EvalResult(index)
            for (entry in threads) {
                if (entry.index.toInt() != index)
                    continue

                if (entry.key == ThreadKey.SUGGEST.value) {
                    try {
                        when(entry.value){
                            "true", "false" -> {}
                            else -> throw FormatException("Invalid format")
                        }
                    } catch (e: FormatException) {
                        result.result = ResultCode.ERROR
                    }
                } else if (entry.key == ThreadKey.BLOCK_SDK.value) {
                    try {
                        when(entry.value){
                            "true", "false" -> {}
                            else -> throw FormatException("Invalid format")
                        }
                    } catch (e: FormatException) {
                        result.result = ResultCode.ERROR
                    }
                } else if (entry.key == ThreadKey.SDK_VERSION.value) {
                    result.sdkVersion = entry.value
                }
            }

            // Unless ERROR was already set, the code depends only on the index. Index 1 needs a
            // non-blank version and then gives SDK_NOT_SUPPORTED, index 2 gives UPDATE_OPTIONAL,
            // and any other index gives NOTHING.
            if (result.result == null || result.result != ResultCode.ERROR) {
                result.result = when (result.index) {
                    1 ->
                        if (result.sdkVersion == null || result.sdkVersion!!.trim ().isEmpty())
                            ResultCode.ERROR
                        else
                            ResultCode.SDK_NOT_SUPPORTED
                    2 -> ResultCode.UPDATE_OPTIONAL
                    else -> ResultCode.NOTHING
                }
            }

            return result
        }
    }
}
