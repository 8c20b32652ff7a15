package o

/** Describes a class to its processors. */
interface ClassDescriptor
