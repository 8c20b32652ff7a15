package o

/**
 * Callback used to receive a MergeConfig; implementers get one call per config delivered.
 */
interface OnMergeConfigListener {
    fun onMergeConfig(config: MergeConfig)
}
