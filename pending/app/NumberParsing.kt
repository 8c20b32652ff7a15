package app

open class NumberParsing : NumberParsingBase() {

    companion object {

        /**
         * Parses [this] [String] as a signed [Int] number and returns the result
         * or `null` if [this] cannot be parsed as a number.
         */
        fun String.toIntOrNull(): Int? = toIntOrNull(10)

        /**
         * Parses [this] [String] as an [Int] number with a specified [radix]
         * and returns the result or `null` if [this] cannot be parsed as a number.
         */
        fun String.toIntOrNull(radix: Int): Int? {
            // An unsupported radix fails here rather than returning null.
            checkRadix(radix)

            val length = this.length
            // An empty string is not a number, so the result is null.
            if (length == 0) return null

            val start: Int
            val isNegative: Boolean
            val limit: Int
            val firstChar = this[0]
            when {
                // Every character below '0' is checked as a sign; a sign alone, such as "-" or
                // "+", has no digits and returns null.
                firstChar < '0' -> { // Possible leading "+" or "-"
                    if (length == 1) return null
                    when (firstChar) {
                        '-' -> {
                            // A negative number may reach MIN_VALUE, one step further than any
                            // positive number can go.
                            limit = Integer.MIN_VALUE
                            start = 1
                            isNegative = true
                        }
                        '+' -> {
                            start = 1
                            limit = -Integer.MAX_VALUE
                            isNegative = false
                        }
                        else -> return null
                    }
                }
                else -> {
                    start = 0
                    limit = -Integer.MAX_VALUE
                    isNegative = false
                }
            }

            // Digits are accumulated as a negative number so that MIN_VALUE fits
            var result = 0
            // This bound is safe for every radix up to 36, so most digits skip the exact division
            // by the real radix.
            val limitForMaxRadix = -Integer.MAX_VALUE / 36
            var limitBeforeMul = limitForMaxRadix

            var index = start
            while (index < length) {
                val digit = Character.digit(this[index].toInt(), radix)
                if (digit < 0)
                    return null

                // Once the result passes the shared bound, the exact bound limit / radix is worked
                // out once; passing it again means the multiply would overflow.
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        return null
                    }

                    limitBeforeMul = limit / radix
                    if (result < limitBeforeMul) {
                        return null
                    }
                }

                result *= radix

                // Checks before subtracting so the result never goes below limit; for "2147483648"
                // the last digit 8 would pass -Integer.MAX_VALUE and gives null.
                if (result < limit + digit) {
                    return null
                }

                result -= digit
                index++
            }
            // Negating at the end is safe, because a positive result was capped at -MAX_VALUE.
            return if (isNegative) result else -result
        }

        /**
         * Parses [this] [String] as a signed [Long] number and returns the result
         * or `null` if [this] cannot be parsed as a number.
         */
        fun String.toLongOrNull(): Long? = toLongOrNull(10)

        /**
         * Parses [this] [String] as a [Long] number with a specified [radix] and returns the result
         * or `null` if [this] cannot be parsed as a number.
         */
        fun String.toLongOrNull(radix: Int): Long? {
            // An unsupported radix fails here rather than returning null.
            checkRadix(radix)

            val length = this.length
            if (length == 0) return null

            val start: Int
            val isNegative: Boolean
            val limit: Long
            val firstChar = this[0]
            when {
                firstChar < '0' -> { // Possible leading "+" or "-"
                    // A sign with no digits after it returns null.
                    if (length == 1) return null
                    when (firstChar) {
                        '-' -> {
                            limit = java.lang.Long.MIN_VALUE
                            start = 1
                            isNegative = true
                        }
                        '+' -> {
                            start = 1
                            limit = -java.lang.Long.MAX_VALUE
                            isNegative = false
                        }
                        else -> return null
                    }
                }
                else -> {
                    start = 0
                    limit = -java.lang.Long.MAX_VALUE
                    isNegative = false
                }
            }

            // Digits are accumulated as a negative number so that MIN_VALUE fits
            var result: Long = 0
            // This bound is shared by every radix up to 36 and is narrowed to limit / radix only
            // after it is passed.
            val limitForMaxRadix = -java.lang.Long.MAX_VALUE / 36
            var limitBeforeMul = limitForMaxRadix

            var index = start
            while (index < length) {
                val digit = Character.digit(this[index].toInt(), radix)
                if (digit < 0)
                    return null

                if (result < limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) {
                        return null
                    }

                    limitBeforeMul = limit / radix
                    if (result < limitBeforeMul) {
                        return null
                    }
                }

                result *= radix

                // Stops before the subtraction could pass limit; for "9223372036854775808" without
                // a sign this returns null.
                if (result < limit + digit) {
                    return null
                }

                result -= digit
                index++
            }
            // The total was built as a negative number, so a result without a minus sign is
            // flipped here.
            return if (isNegative) result else -result
        }
    }
}
