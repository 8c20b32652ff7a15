package o

/** The parameters of the running contest; [Entry] is the set the contest screen's links get. */
class ContestParams {
    class Entry
}
