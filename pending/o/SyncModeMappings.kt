package o

/**
 * Branch index of each [SyncMode] for `when` statements over it.
 */
class SyncModeMappings {
	companion object {
		@JvmField
		val syncModeSwitchMap = IntArray(SyncMode.values().size)

		/**
		 * Values start at 1 so 0 can mean an ordinal that has no mapping.
		 */
		init {
			syncModeSwitchMap[SyncMode.SYNCHRONIZED.ordinal] = 1
			syncModeSwitchMap[SyncMode.PUBLICATION.ordinal] = 2
			syncModeSwitchMap[SyncMode.NONE.ordinal] = 3
		}
	}
}
