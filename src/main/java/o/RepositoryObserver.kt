package o

/** An observer of a repository; [DefaultRepositoryObserver] is its one default instance. [marker] only tells the constructor apart. */
abstract class RepositoryObserver protected constructor(@Suppress("UNUSED_PARAMETER") marker: Byte)
