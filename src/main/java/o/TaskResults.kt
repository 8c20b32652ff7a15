package o

/** A task's results, each a [Result] handed to a [ResultListener]. */
class TaskResults {
    class Result
}
