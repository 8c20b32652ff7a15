package o

/** Where the payments contest stands for a receipt. */
enum class ContestState { LOADING, ERROR, PARTICIPATE, PLACEHOLDER, COMPLETED }
