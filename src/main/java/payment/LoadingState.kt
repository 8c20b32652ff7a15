package payment

/** Whether the pending captures are loading. */
enum class LoadingState { LOADING }
