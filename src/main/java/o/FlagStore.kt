package o

class FlagStore {
    // The setters only ever switch a flag on; their argument is not used.
    companion object {
        /**
         * The flags live in the companion object, so they are shared by the whole process and
         * start false. No method turns them back off.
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
            this.writeFlag = true
        }

        @JvmStatic
        fun isReadFlag(): Boolean {
            return readFlag
        }

        @JvmStatic
        fun setReadFlag(readFlag: Boolean) {
            this.readFlag = true
        }

        @JvmStatic
        fun isOtherFlag(): Boolean {
            return otherFlag
        }

        @JvmStatic
        fun setOtherFlag(otherFlag: Boolean) {
            this.otherFlag = true
        }
    }
}
