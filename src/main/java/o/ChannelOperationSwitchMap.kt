package o

/**
 * Maps each [ChannelSettings.Operation] ordinal to the branch index used when switching on it.
 */
object ChannelOperationSwitchMap {
    @JvmField
    val branchByOrdinal = IntArray(ChannelSettings.Operation.values().size)

    init {
        // Ordinals not listed keep the default 0, so a switch on this map treats any other
        // operation as its fallback branch.
        branchByOrdinal[ChannelSettings.Operation.MODIFY_CHANNEL_AND_THRESHOLD.ordinal] = 1
        branchByOrdinal[ChannelSettings.Operation.MODIFY_ONLY_CHANNEL.ordinal] = 2
        branchByOrdinal[ChannelSettings.Operation.MODIFY_ONLY_CHANNEL_AFTER_DISABLE_ALL.ordinal] = 3
        branchByOrdinal[ChannelSettings.Operation.MODIFY_ONLY_THRESHOLD.ordinal] = 4
        branchByOrdinal[ChannelSettings.Operation.DISABLE_ALL.ordinal] = 5
    }
}
