package o

/** Base of the backend clients. */
abstract class BaseClient
