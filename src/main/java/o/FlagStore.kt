package o

class FlagStore {
    companion object {
        /**
         * The flags live in the companion object, so they are shared by the whole process and
         * start false.
         */
        private var readFlag = false
        private var otherFlag = false
        private var writeFlag = false

        @JvmStatic
        fun isWriteFlag(): Boolean {
            return writeFlag
        }

        @JvmStatic
        fun setWriteFlag(writeFlag: Boolean) {
            this.writeFlag = writeFlag
        }

        @JvmStatic
        fun isReadFlag(): Boolean {
            return readFlag
        }

        @JvmStatic
        fun setReadFlag(readFlag: Boolean) {
            this.readFlag = readFlag
        }

        @JvmStatic
        fun isOtherFlag(): Boolean {
            return otherFlag
        }

        @JvmStatic
        fun setOtherFlag(otherFlag: Boolean) {
            this.otherFlag = otherFlag
        }
    }
}
